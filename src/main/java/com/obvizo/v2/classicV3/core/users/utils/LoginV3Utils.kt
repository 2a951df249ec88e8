/*
 * Builds the login screen's checkbox drawable and its terms text. createCheckboxDrawable joins a
 * scaled bitmap for the checked state and a white rounded box for the unchecked state. It puts
 * both in a state list that tints the checked bitmap with the accent color. getLoginSpannableTerms
 * passes three localized strings to a shared span builder.
 */
package com.obvizo.v2.classicV3.core.users.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableStringBuilder

import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.Utils
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.data.languages.Languages

object LoginV3Utils {

    /**
     * size is the pixel size of both states, and strokeColor the border color of the unchecked box.
     */
    fun createCheckboxDrawable(context: Context, accentColor: Int, strokeColor: Int, size: Int): StateListDrawable {
        val slds = CheckBoxStateDrawable(accentColor)

        val onDrawable = createFieldCheckboxOnStateDrawable(context, size)
        val offDrawable = createFieldCheckboxOffStateDrawable(context, strokeColor, size)

        // StateListDrawable uses the first entry whose states match, and an empty state set
        // matches everything, so the checked entry must be added before the catch-all one or it
        // would never be shown.
        slds.addState(intArrayOf(android.R.attr.state_checked), onDrawable)
        slds.addState(IntArray(0), offDrawable)

        return slds
    }


    private fun createFieldCheckboxOnStateDrawable(context: Context, size: Int): Drawable {

        val baseDrawable = context.resources.getDrawable(R.drawable.form_checkbox_on) as BitmapDrawable
        val baseBitmap = baseDrawable.bitmap
        // Both states share the same size, so the bitmap is scaled to an exact square of size by
        // size pixels with filtering.
        val scaledBitmap = Bitmap.createScaledBitmap(baseBitmap, size, size, true)
        // A density of 0 (Bitmap.DENSITY_NONE) stops the bitmap from being rescaled again for
        // screen density, so it keeps the pixel size just set.
        scaledBitmap.density = 0

        return BitmapDrawable(context.resources, scaledBitmap)
    }

    private fun createFieldCheckboxOffStateDrawable(context: Context, strokeColor: Int, size: Int): GradientDrawable {

        val baseDrawable = GradientDrawable()
        baseDrawable.shape = GradientDrawable.RECTANGLE
        // The corner radius and stroke width are given in dp and converted to pixels here, so the
        // border looks the same on each screen density.
        baseDrawable.cornerRadius = UiUtils.convertDpToPixel(2F, context).toFloat()
        baseDrawable.setStroke(UiUtils.convertDpToPixel(1F, context), strokeColor)
        baseDrawable.setColor(Color.WHITE)
        baseDrawable.setSize(size, size)

        return baseDrawable
    }

    fun getLoginSpannableTerms(): SpannableStringBuilder {
        val terms = Languages.getLoginV3Terms()
        val tos = Languages.getLoginV3TOS()
        val privacy = Languages.getLoginV3Privacy()
        return Utils.getSpannableTerms(terms, tos, privacy)
    }

    /**
     * A state list whose color filter follows the checked state, so the checked bitmap is drawn in
     * mOnColor while the unchecked box keeps its own colors.
     */
    private class CheckBoxStateDrawable(private val mOnColor: Int) : StateListDrawable() {

        override fun onStateChange(states: IntArray): Boolean {
            // The checked state sets the filter wherever it stands in the array; without it the
            // filter is cleared.
            for (state in states) {
                if (state == android.R.attr.state_checked) {
                    // SRC_ATOP keeps the bitmap's alpha and replaces its color, so the checkmark
                    // shape stays and takes the accent color.
                    super.setColorFilter(mOnColor, PorterDuff.Mode.SRC_ATOP)
                    break
                } else {
                    super.clearColorFilter()
                }
            }
            return super.onStateChange(states)
        }

        /**
         * Returning true makes views send state changes to this drawable, which the tinting in
         * onStateChange relies on.
         */
        override fun isStateful(): Boolean {
            return true
        }
    }
}
