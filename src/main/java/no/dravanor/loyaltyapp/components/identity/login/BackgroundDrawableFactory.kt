/*
 * Wraps a bitmap in a BitmapDrawable whose gravity comes from a text of names joined by "|".
 */
package no.dravanor.loyaltyapp.components.identity.login

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity

/**
 * A bitmap background placed by gravity names as layouts write them, e.g. "bottom|fill_horizontal".
 */
object BackgroundDrawableFactory {
    private val gravities = mapOf(
            "top" to Gravity.TOP, "bottom" to Gravity.BOTTOM, "left" to Gravity.LEFT, "right" to Gravity.RIGHT,
            "center" to Gravity.CENTER, "fill" to Gravity.FILL,
            "fill_horizontal" to Gravity.FILL_HORIZONTAL, "fill_vertical" to Gravity.FILL_VERTICAL,
            "clip_horizontal" to Gravity.CLIP_HORIZONTAL, "clip_vertical" to Gravity.CLIP_VERTICAL)

    @JvmStatic
    fun create(resources: Resources, bitmap: Bitmap, gravity: String): Drawable =
            BitmapDrawable(resources, bitmap).apply {
                // Folds from 0, OR-ing in the flag of each trimmed name, so "top | left" gives
                // Gravity.TOP or Gravity.LEFT; an unknown name makes getValue throw
                // NoSuchElementException.
                this.gravity = gravity.split("|").fold(0) { all, name -> all or gravities.getValue(name.trim()) }
            }
}
