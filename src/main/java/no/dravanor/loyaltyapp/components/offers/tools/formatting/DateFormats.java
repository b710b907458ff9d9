/*
 * Converts between device time and text using ThreeTen types, always reading local time in the
 * device's default zone.
 */
package no.dravanor.loyaltyapp.components.offers.tools.formatting;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Helpers for working in dates
 */
public final class DateFormats {

    /**
     * Gets the current time according to the device.
     */
    public static String currentTimeText(Date date) {
        Intrinsics.checkNotNullParameter(date, "$receiver");
        // The text follows LocalDateTime.toString: uuuu-MM-ddTHH:mm, plus seconds only when they
        // are non-zero.
        LocalDateTime localDate = LocalDateTime.ofInstant(ZonedDateTime.now().toInstant(), ZoneId.systemDefault());

        String text = localDate.toString();
        Intrinsics.checkNotNullExpressionValue(text, "currentTime.toString()");
        return text;
    }

    /**
     * Reformats a given text date string into "dd.MM.yyyy" format.
     */
    public static String formatDottedDate(String str) {
        Intrinsics.checkNotNullParameter(str, "$receiver");
        // Input must be zoned ISO-8601 text, or parse throws DateTimeParseException. Shifting into
        // the device zone can move the day; e.g. 01:00 at +02:00, read in a UTC device zone, falls
        // on the previous day.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(ZonedDateTime.parse(str).toInstant(), ZoneId.systemDefault());
        String dateTimeText = localDateTime.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));

        Intrinsics.checkNotNullExpressionValue(dateTimeText, "localTime.format(DateTim\u2026.ofPattern(\"dd.MM.yyyy\"))");
        return dateTimeText;
    }
}
