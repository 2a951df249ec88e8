/*
 * Shows each subscription product in a recycler list. For every item, the adapter makes an
 * indicator that creates a bare ProductSubscriptionView and leaves initCell empty. On each bind it
 * runs a new ProductSubscriptionFiller over the holder's view, so refreshCell sets all content and
 * size. Whether a cell is sized as a row cell follows the orientation in the adapter's configs.
 */
package com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.recyclerindicator.BaseUIParameters
import com.obvizo.recyclerindicator.GBBaseAdapterConfigs
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.classicV3.core.subscriptions.models.GBProductDetails
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.fillers.ProductSubscriptionFiller
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.views.ProductSubscriptionView

/**
 * The landing page's products, a cell each, in a row when the configs are horizontal.
 */
class SubscriptionsProductsAdapter(context: Context, configs: GBBaseAdapterConfigs) :
    GBBaseRecyclerAdapter<GBProductDetails>(context, configs) {

    override fun createIndicator(item: GBProductDetails) =
        object : GBRecyclerViewIndicator<ProductSubscriptionView, GBProductDetails, BaseUIParameters>(item) {
            override fun getViewCell(context: Context, parent: ViewGroup) = ProductSubscriptionView(context)

            // Nothing is set when the holder is created; refreshCell sets everything, which also
            // covers recycled cells.
            override fun initCell(gbRecyclerViewHolder: GBRecyclerViewHolder<ProductSubscriptionView>, uiParameters: BaseUIParameters) {}

            override fun refreshCell(
                viewHolder: GBRecyclerViewHolder<ProductSubscriptionView>,
                adapter: GBBaseRecyclerAdapter<*>?,
                uiParameters: BaseUIParameters,
                position: Int,
                count: Int
            ) {
                // Animation is off, so a recycled cell does not animate while it is refilled. A
                // horizontal layout gives each cell the fixed row-cell width, and a vertical one
                // makes it span the list.
                ProductSubscriptionFiller(viewHolder.view, animationEnabled = false).fillCellWithInfo(
                    objectData, uiParameters, measureCellSize = configs.layoutManagerOrientation == RecyclerView.HORIZONTAL
                )
            }

            // The same default parameters serve any section.
            override fun getUIParameters(sectionId: String) = BaseUIParameters()
        }
}
