/*
 * Shows a TextView with its text, or sets it to a caller-chosen visibility when there is no text.
 */
package no.dravanor.loyaltyapp.components.offers.tools.formatting;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewExtensions {
    public static void setTextOrHide(TextView textView, String text, int visibility) {
        Intrinsics.checkNotNullParameter(textView, "$receiver");
        if (text == null || text.length() == 0) {
            // Null or empty text only changes visibility; the previous text stays set on the view.
            textView.setVisibility(visibility);
            return;
        }
        // Visibility is reset to VISIBLE, since an earlier call may have hidden the view.
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    // Falls back to View.GONE when bit 2 of the mask marks the visibility as omitted.
    public static void setTextOrHideWithDefaults(TextView textView, String text, int visibility, int mask, Object marker) {
        setTextOrHide(textView, text, (mask & 2) != 0 ? View.GONE : visibility);
    }
}
