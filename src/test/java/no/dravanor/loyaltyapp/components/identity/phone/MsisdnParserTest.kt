/*
 * Checks that MsisdnParser splits typed input into country code and national number, falling back
 * to the given default code, or returns null.
 */
package no.dravanor.loyaltyapp.components.identity.phone

import no.dravanor.loyaltyapp.components.identity.model.MsisdnValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MsisdnParserTest {
    private val parser = MsisdnParser()

    @Test
    fun parsesNationalAndInternationalNumbers() {
        assertEquals(MsisdnValue("+47", "91234567"), parser.parse("912 34 567", "+47"))
        // Trace: spaces and the dash are dropped, and the leading 00 is read as the international
        // prefix, so +46 replaces the default +47.
        assertEquals(MsisdnValue("+46", "701234567"), parser.parse("0046 70-123 45 67", "+47"))
        assertEquals(MsisdnValue("+45", "12345678"), parser.parse("+4512345678", null))
        assertNull(parser.parse("9123456", "+47"))
        assertNull(parser.parse("9123456a", "+47"))
        assertNull(parser.parse("91234567", "+1"))
        assertNull(parser.parse("+4412345678", null))
    }
}
