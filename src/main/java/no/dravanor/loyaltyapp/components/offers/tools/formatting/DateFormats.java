package no.dravanor.loyaltyapp.components.offers.tools.formatting;

import g.v.d.j_2;

import java.util.Date;

import l.e.a.g_2;
import l.e.a.k_2;
import l.e.a.q;

/**
 * Helpers for working in dates
 */
public final class DateFormats {

    /**
     * Gets the current time according to the device.
     */
    public static String currentTimeText(Date date) {
        j_2.f(date, "$receiver");
        // The result reflects the device clock at the moment of the call.
        g_2 localDate = g_2.M(k_2.s().C(), q.t());

        String text = localDate.toString();
        j_2.b(text, "currentTime.toString()");
        return text;
    }

    /**
     * Reformats a given text date string into "dd.MM.yyyy" format.
     */
    public static String formatDottedDate(String str) {
        j_2.f(str, "$receiver");
        g_2 localDateTime = g_2.M(k_2.w(str).C(), q.t());
        // Day and month are zero-padded to two digits and joined by dots; the expiration and usage
        // texts all use this form.
        String dateTimeText = localDateTime.p(l.e.a.v.b_2.h("dd.MM.yyyy"));

        j_2.b(dateTimeText, "localTime.format(DateTim\u2026.ofPattern(\"dd.MM.yyyy\"))");
        return dateTimeText;
    }
}
