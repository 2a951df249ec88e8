/*
 * An image view that can show a settings image loaded through DataManager.
 */
package com.obvizo.v2.core.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.data.GBSettingsImage

class GBImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setGBSettingsImage(image: GBSettingsImage?, centerCrop: Boolean) {
        // Null leaves the current image in place.
        if (image == null) return
        // With centerCrop false, the view keeps whatever scale type it already has.
        if (centerCrop) scaleType = ScaleType.CENTER_CROP
        setImageDrawable(DataManager.instance().getSettingsDrawable(image.url))
    }
}
