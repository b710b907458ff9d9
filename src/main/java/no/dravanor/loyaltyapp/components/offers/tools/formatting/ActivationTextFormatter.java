/*
 * Uses Phrase to put two bold spans into the offers_activation_dialog template, giving styled text
 * rather than a plain String.
 */
package no.dravanor.loyaltyapp.components.offers.tools.formatting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.squareup.phrase.Phrase;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.offers.R;

/**
 * Builds the activation dialog message with the remaining seconds in bold.
 */
public final class ActivationTextFormatter {
    static public CharSequence formatActivationMessage(int secondsRemaining, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String activationMessage = context.getString(R.string.offers_activation_dialog);
        // The count is inserted as its decimal text; e.g. 30 becomes "30".
        SpannableString secondsRemainingText = new SpannableString(String.valueOf(secondsRemaining));
        SpannableString secondsText = new SpannableString(context.getString(R.string.offers_activation_dialog_seconds_text));

        // Each span covers its whole string, so only the inserted parts are bold and the template
        // text around them is not.
        secondsRemainingText.setSpan(new StyleSpan(Typeface.BOLD), 0, secondsRemainingText.length(), 0);
        secondsText.setSpan(new StyleSpan(Typeface.BOLD), 0, secondsText.length(), 0);
        // Phrase needs the template to contain both keys; a key the template lacks, or a template
        // key that is never put, makes Phrase throw.
        CharSequence result = Phrase.from(activationMessage)
                .put("seconds_value_do_not_translate", secondsRemainingText)
                .put("seconds_text_do_not_translate", secondsText)
                .format();

        Intrinsics.checkNotNullExpressionValue(result, "Phrase.from(usableDateRa\u2026xt)\n            .format()");
        return result;
    }
}
