/*
 * Builds the promo banner from code once its parameters are known.
 * PromoSubscriptionCellUIparams.generateWidgetParameters reads the widget's JSON settings into the
 * params. initUI then adds the image view and the button, taking the button's visibility from
 * those params. viewBackgroundImage and viewButton stay null until initUI runs, so callers must
 * call it before touching them.
 */
package com.obvizo.v2.classicV3.core.widgets.promo.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.obvizo.v2.GBApplication
import com.obvizo.v2.classicV3.R
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.data.GBSettingsImage
import com.obvizo.v2.data.Settings

/**
 * A promo banner for the subscription: a background image, hidden until one is set, and an
 * action button.
 */
class WPromoSubscriptionCell(context: Context) : FrameLayout(context) {

    var viewBackgroundImage: GBImageView? = null
    var viewButton: Button? = null

    /**
     * Each call adds a new image and button on top of any added before, so it is meant to run once
     * per cell.
     */
    fun initUI(params: PromoSubscriptionCellUIparams) {
        // Added first so it lies under the button, which is centred on top of it.
        viewBackgroundImage = GBImageView(context).apply { visibility = View.GONE }
        addView(viewBackgroundImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewButton = Button(context).apply {
            text = context.getString(R.string.promo_subscription_button)
            visibility = if (params.actionButtonDisplay) View.VISIBLE else View.GONE
        }
        addView(viewButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Gives the banner a height while the image is hidden and the button may be gone.
        minimumHeight = resources.getDimensionPixelSize(R.dimen.promo_subscription_cell_height)
    }

    /**
     * The widget's settings: its background image, whether its button shows, its margin and
     * corner radius.
     */
    class PromoSubscriptionCellUIparams : CommonListCellBaseUIParameters() {
        var backgroundImage: GBSettingsImage? = null
        var actionButtonDisplay = false

        /**
         * Fills this object and returns it, so it can be chained on a new instance.
         */
        fun generateWidgetParameters(sectionId: String, widgetId: String): PromoSubscriptionCellUIparams {
            val widget = Settings.getGbsettingsSectionsWidget(sectionId, widgetId)
            // A missing background_image key gives null; otherwise the string goes to
            // GBSettingsImage as is.
            backgroundImage = if (widget.has("background_image")) GBSettingsImage(widget.getString("background_image")) else null
            actionButtonDisplay = widget.optBoolean("action_button_display")
            // A missing key reads as 0, as a missing action_button_display reads as false. Sizes
            // are in dp, so a margin of 8 at density 2 becomes 16 px.
            margin = UiUtils.convertDpToPixel(widget.optInt("margin").toFloat(), GBApplication.instance)
            // The radius is rounded to whole pixels before it becomes a float.
            cornerRadius = UiUtils.convertDpToPixel(widget.optInt("corner_radius").toFloat(), GBApplication.instance).toFloat()
            return this
        }
    }
}
