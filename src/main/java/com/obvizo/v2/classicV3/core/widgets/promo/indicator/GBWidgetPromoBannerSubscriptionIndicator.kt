/*
 * Creates and binds the promo subscription banner cell in a widget list. getViewCell makes the
 * cell and getUIParameters builds PromoSubscriptionCellUIparams for the section and widget id.
 * initCell then casts the parameters back to that type, so the two methods must stay in step.
 */
package com.obvizo.v2.classicV3.core.widgets.promo.indicator

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.classicV3.core.users.utils.NavigationV3Utils
import com.obvizo.v2.classicV3.core.widgets.promo.views.WPromoSubscriptionCell
import com.obvizo.v2.classicV3.core.widgets.promo.views.WPromoSubscriptionCell.PromoSubscriptionCellUIparams
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.core.widgets.WidgetBaseIndicator

class GBWidgetPromoBannerSubscriptionIndicator(widgetItem: GBWidgetItem) :
    WidgetBaseIndicator(widgetItem) {
    override fun getViewCell(context: Context, recyclerView: ViewGroup): View {
        return WPromoSubscriptionCell(context)
    }

    override fun initCell(
        gbRecyclerViewHolder: GBRecyclerViewHolder<View?>,
        uiParameters: CommonListCellBaseUIParameters
    ) {
        // The cast throws if any other parameter type reaches this method, so it relies on
        // getUIParameters.
        val params = uiParameters as PromoSubscriptionCellUIparams

        val cell = gbRecyclerViewHolder.itemView as WPromoSubscriptionCell
        cell.initUI(params)
        manageMargins(cell, uiParameters, 0, 1, false)
        manageWidgetCorners(cell, uiParameters)

        // Background image management
        if (params.backgroundImage?.isValid == true) {
            // Visibility is only ever set to VISIBLE here, and nothing in this method hides the
            // background view again.
            cell.viewBackgroundImage?.visibility = View.VISIBLE
            cell.viewBackgroundImage?.setGBSettingsImage(params.backgroundImage, true)
        }

        if (params.actionButtonDisplay) {
            // The click listener is attached only when actionButtonDisplay is true, and it opens
            // subscription navigation from the cell's context.
            cell.viewButton?.setOnClickListener {
                NavigationV3Utils.initSubscriptionNavigation(cell.context, true)
            }
        }
    }

    override fun getUIParameters(sectionId: String): CommonListCellBaseUIParameters {
        return PromoSubscriptionCellUIparams().generateWidgetParameters(sectionId, widgetItem.widgetId)
    }

    // Allow to avoid recycling view
    override fun isViewAllowedReuse(): Boolean = false
}
