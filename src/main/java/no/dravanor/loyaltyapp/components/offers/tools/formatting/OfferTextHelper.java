/*
 * Builds the user-facing time and usage texts for an offer from its usage data and the device
 * clock. Dates are parsed as zoned ISO-8601 text and compared in the device's default zone.
 * isExpiredByDate reuses getSecondsRemaining, and getUsageText uses isExpiredByDate to choose
 * between a uses-left text and a status text. Format strings come from string resources and are
 * filled with String.format.
 */
package no.dravanor.loyaltyapp.components.offers.tools.formatting;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import no.dravanor.loyaltyapp.components.offers.R;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;

/**
 * Helpers for working with the text displayed of an Offer.
 */
public final class OfferTextHelper {

    /**
     * Counts the number of seconds between the current device time and the end of the offer's active period.
     */
    static public long getSecondsRemaining(OfferRRO offerRRO) {
        Intrinsics.checkNotNullParameter(offerRRO, "$receiver");
        // End of the active period.
        LocalDateTime activeUntil = LocalDateTime.ofInstant(ZonedDateTime.parse(offerRRO.getUsage().getActive_until()).toInstant(), ZoneId.systemDefault());

        // Current time according to the device.
        LocalDateTime deviceTime = LocalDateTime.ofInstant(ZonedDateTime.now().toInstant(), ZoneId.systemDefault());

        ChronoUnit seconds = ChronoUnit.SECONDS;

        // Whole seconds, truncated, from now to the end; e.g. 90 seconds left gives 90, and an end
        // 30 seconds past gives -30.
        return seconds.between(deviceTime, activeUntil);
    }

    /**
     * Formats the expiration text with the usable-until date as "dd.MM.yyyy", or returns null
     * when the offer has expired or has no usable-until date.
     */
    static public String getExpirationText(OfferRRO offerRRO, Context context) {
        Intrinsics.checkNotNullParameter(offerRRO, "$receiver");
        Intrinsics.checkNotNullParameter(context, "context");
        String formattedDate = null;
        // getUsableUntil is checked for null first because formatDottedDate rejects null.
        if ((!offerRRO.isExpired() && offerRRO.getUsableUntil() != null)) {
            String offerExpirationDate = context.getString(R.string.offers_offer_expiration);

            Intrinsics.checkNotNullExpressionValue(offerExpirationDate, "context.getString(R.stri\u2026.offers_offer_expiration)");


            Object[] formatArgs = new Object[]{DateFormats.formatDottedDate(offerRRO.getUsableUntil())};

            // The template's placeholder takes the usable-until time as dd.MM.yyyy in the device
            // zone.
            formattedDate = String.format(offerExpirationDate, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(formattedDate, "java.lang.String.format(this, *args)");
        }
        return formattedDate;
    }

    /**
     * Compose availability details statement for the offer in the current point of time.
     */
    static public String getUsageText(OfferRRO offerRRO, Context context) {
        String formatted = null;
        Intrinsics.checkNotNullParameter(offerRRO, "$receiver");
        Intrinsics.checkNotNullParameter(context, "context");
        // The uses-left text is chosen only when the offer is usable and its active period has
        // ended or was never set; a usable offer still inside its active period falls to the else
        // branch and gets null.
        if (offerRRO.getUsage().getUsable() && isExpiredByDate(offerRRO)) {
            String usageText = "";
            Integer usesLeft = offerRRO.getUsage().getUses_left();
            // The null check comes first, so comparing with 1 never unboxes a null Integer.
            if (usesLeft != null && usesLeft == 1) {
                usageText = context.getString(R.string.offers_offer_can_be_used_one_more_time);
            } else if (offerRRO.getUsage().getUses_left() != null) {
                usageText = context.getString(R.string.offers_offer_multiple_use_format);

                Intrinsics.checkNotNullExpressionValue(usageText, "context.getString(R.stri…ffer_multiple_use_format)");


                // E.g. uses_left 3 fills the multiple-use template with 3; a count of 0 also takes
                // this branch.
                Object[] usageTextFormatArgs = new Object[]{offerRRO.getUsage().getUses_left()};

                usageText = String.format(usageText, Arrays.copyOf(usageTextFormatArgs, usageTextFormatArgs.length));
                Intrinsics.checkNotNullExpressionValue(usageText, "java.lang.String.format(this, *args)");
            } else {
                // A null uses_left count shows the unlimited-use text.
                usageText = context.getString(R.string.offers_offer_unlimited_use);
            }
            formatted = usageText;
        } else {
            String usageText = null;
            // The checks run in order and the first match wins, so a usable offer gets null before
            // any future or expired check.
            if (offerRRO.getUsage().getUsable()) {
                usageText = null;
            } else if (offerRRO.isFuture()) {
                usageText = context.getString(R.string.offers_offer_is_not_yet_available_format);

                Intrinsics.checkNotNullExpressionValue(usageText, "context.getString(R.stri…not_yet_available_format)");


                // Future offers show the usable-since date and expired ones the usable-until date,
                // both as dd.MM.yyyy.
                Object[] usageTextFormatArgs = new Object[]{DateFormats.formatDottedDate(offerRRO.getUsableSince())};

                usageText = String.format(usageText, Arrays.copyOf(usageTextFormatArgs, usageTextFormatArgs.length));
                Intrinsics.checkNotNullExpressionValue(usageText, "java.lang.String.format(this, *args)");
            } else if (offerRRO.isExpired()) {
                usageText = context.getString(R.string.offers_offer_has_expired_format);

                Intrinsics.checkNotNullExpressionValue(usageText, "context.getString(R.stri…offer_has_expired_format)");


                Object[] usageTextFormatArgs = new Object[]{DateFormats.formatDottedDate(offerRRO.getUsableUntil())};

                usageText = String.format(usageText, Arrays.copyOf(usageTextFormatArgs, usageTextFormatArgs.length));
                Intrinsics.checkNotNullExpressionValue(usageText, "java.lang.String.format(this, *args)");
            } else if (offerRRO.isUsedOrSoldOut()) {
                usageText = context.getString(R.string.offers_offer_cant_be_reused);
            } else {
                // Fallback when none of the named states match.
                usageText = context.getString(R.string.offers_offer_cant_be_used);
            }
            formatted = usageText;
        }
        return formatted;
    }

    /**
     * Checks that either the end point for the reward being active has been reached, or no
     * active-until time is set.
     */
    static public boolean isExpiredByDate(OfferRRO offerRRO) {
        Intrinsics.checkNotNullParameter(offerRRO, "$receiver");
        String activeUntil = offerRRO.getUsage().getActive_until();
        // A missing or empty active_until counts as ended, which also keeps getSecondsRemaining
        // from parsing it.
        if (activeUntil == null || activeUntil.length() == 0) {
            return true;
        } else {

            // Less than one whole second left counts as ended; e.g. 0.6 seconds truncates to 0,
            // giving true.
            return getSecondsRemaining(offerRRO) < 1;
        }
    }
}
