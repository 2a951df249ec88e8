/*
 * Builds drawables and bitmaps for settings-driven UI and converts dp to pixels.
 * generateSettingsColoredIconBitmap loads a drawable by name through DataManager, rasterises it
 * with drawableToBitmap, then recolours its pixels. Resources come from GBApplication, so these
 * helpers need the application to be created.
 */
package com.obvizo.v2.core.common.utils.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.obvizo.v2.GBApplication
import com.obvizo.v2.core.data.content.DataManager
import kotlin.math.roundToInt

object UiUtils {

    /**
     * A top to bottom gradient when at least two colours are given, else the plain color.
     */
    fun getGradientOrColorDrawable(gradient: IntArray?, color: Int): Drawable =
        if (gradient != null && gradient.size > 1) GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient)
        else ColorDrawable(color)

    /**
     * The app's drawable of that name, drawn in the given colour where it is opaque.
     */
    fun generateSettingsColoredIconBitmap(iconName: String, color: Int): Bitmap {
        val resources = GBApplication.getAppResources()
        // The name is looked up among the drawables of the app's own package.
        val bitmap = drawableToBitmap(
            DataManager.getVectorDrawableFromResource(
                resources.getIdentifier(iconName, "drawable", GBApplication.instance.packageName)
            )
        )
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Keeps each pixel's alpha and takes the colour's RGB. Pixel 0x80123456 with colour
        // 0xFFAABBCC gives 0x80AABBCC, so transparent areas stay transparent.
        for (i in pixels.indices) pixels[i] = (pixels[i] and 0xFF000000.toInt()) or (color and 0xFFFFFF)
        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return bitmap
    }

    /**
     * Rounds to the nearest pixel, so 16 dp at density 2.75 gives 44 px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Drawables without an intrinsic size report -1, and a bitmap needs at least 1 px per
        // side, so such drawables become 1 by 1.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must cover the canvas before draw, or the drawable paints nothing onto it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * A copy of the drawable at that opacity, from 0 to 1; the given one is left as it is.
     */
    fun addOpacity(drawable: Drawable, opacity: Float): Drawable =
        drawable.constantState!!.newDrawable().mutate().apply { alpha = (opacity * 255).roundToInt() }
}
