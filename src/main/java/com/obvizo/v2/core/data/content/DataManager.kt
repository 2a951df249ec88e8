/*
 * Loads drawables for the UI: settings images from the assets through the single instance, and
 * resource drawables through a companion function.
 */
package com.obvizo.v2.core.data.content

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.obvizo.v2.GBApplication

/**
 * Private, so instance() is the only way to obtain one.
 */
class DataManager private constructor() {

    /**
     * A settings image, shipped among the app's assets under the path that the settings give.
     */
    fun getSettingsDrawable(url: String): Drawable {
        val resources = GBApplication.getAppResources()
        // use closes the asset stream once the bitmap is decoded.
        return resources.assets.open(url).use { BitmapDrawable(resources, BitmapFactory.decodeStream(it)) }
    }

    companion object {
        private val instance = DataManager()

        fun instance(): DataManager = instance

        /**
         * No theme is passed, so theme attributes are not resolved.
         */
        fun getVectorDrawableFromResource(id: Int): Drawable =
            ResourcesCompat.getDrawable(GBApplication.getAppResources(), id, null)!!
    }
}
