/*
 * Loads offer images with Picasso and tints image views. loadImage shows a thumbnail first,
 * releases the activity's postponed shared element transition once that thumbnail is drawn or has
 * failed, and loads the full image when the transition ends. The grayscale pair swaps a saturation
 * color filter on the view.
 */
package no.dravanor.loyaltyapp.components.offers.tools.formatting;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.transition.Transition;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Functions for Picasso image loading tasks.
 */
public final class ImageLoader {

    /**
     * Loads the thumbnail (or a placeholder) into the [view] and, once the shared element
     * enter transition ends, the [imageUrl] over it.
     */
    static public void loadImage(ImageView view, String thumbnailUrl, final String imageUrl, final AppCompatActivity activity) {
        RequestCreator requestCreator = null;

        Picasso picasso = Picasso.with(activity);
        // Without a thumbnail URL, the bundled placeholder drawable fills the view during the
        // transition.
        if (thumbnailUrl != null) {
            requestCreator = picasso.load(thumbnailUrl);
        } else {
            requestCreator = picasso.load(no.dravanor.loyaltyapp.components.offers.R.drawable.ic_offers_placeholder);
        }

        // noFade draws the thumbnail at once, without Picasso's fade-in, so the shared element
        // starts from the finished image.
        requestCreator
                .noFade()
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The activity is expected to have postponed its enter transition; this
                        // releases it once the thumbnail or placeholder is set.
                        activity.supportStartPostponedEnterTransition();
                        Window window = activity.getWindow();
                        Intrinsics.checkNotNullExpressionValue(window, "activity.window");
                        Transition sharedEnterTransition = window.getSharedElementEnterTransition();
                        // The full-size load is held until the shared element enter transition
                        // ends.
                        sharedEnterTransition.addListener(new Transition.TransitionListener() {
                            @Override
                            public void onTransitionStart(Transition transition) {

                            }

                            @Override
                            public void onTransitionEnd(Transition transition) {
                                // The current drawable, either the thumbnail or the placeholder,
                                // stays as placeholder, so the view is not blanked while the full
                                // image loads.
                                Picasso.with(activity).load(imageUrl)
                                        .placeholder(view.getDrawable())
                                        .into(view);
                            }

                            @Override
                            public void onTransitionCancel(Transition transition) {

                            }

                            @Override
                            public void onTransitionPause(Transition transition) {

                            }

                            @Override
                            public void onTransitionResume(Transition transition) {

                            }
                        });
                    }

                    @Override
                    public void onError() {
                        // A failed thumbnail still releases the transition and schedules the full
                        // image; otherwise this code would leave the postponed transition pending.
                        onSuccess();
                    }
                });
    }

    /**
     * Removes the grayscale effect applied to the image.
     */
    static public void restoreColor(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 1 gives the identity matrix, so the view draws its normal colors; this filter
        // replaces any grayscale one.
        matrix.setSaturation(1);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Applies a grayscale effect to the view.
     */
    static public void applyGrayscale(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps each pixel to its luminance, drawing the image in gray.
        matrix.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

}
