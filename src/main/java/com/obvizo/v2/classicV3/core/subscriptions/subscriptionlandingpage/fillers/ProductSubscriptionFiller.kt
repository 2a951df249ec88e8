/*
 * Writes one product's texts into a ProductSubscriptionView and gives it layout params for the
 * list it sits in. The constructor sets the view's layout transition once. fillCellWithInfo can
 * then be called on each bind and returns the same view it was given. It also stores the product
 * on the view, and the view's tap uses that to start a purchase.
 */
package com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.fillers

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.recyclerindicator.BaseUIParameters
import com.obvizo.v2.classicV3.core.subscriptions.models.GBProductDetails
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.views.ProductSubscriptionView

/**
 * Fills a product cell; with [animationEnabled] its parts animate as they show or hide.
 */
class ProductSubscriptionFiller(private val view: ProductSubscriptionView, animationEnabled: Boolean) {

    init {
        // Null clears any transition left by an earlier filler on the same view, since cells are
        // reused.
        view.layoutTransition = if (animationEnabled) LayoutTransition() else null
    }

    /**
     * Shows the product in the cell. With [measureCellSize] the cell takes the fixed width of a
     * row's cell and the row's height, else the list's width.
     */
    fun fillCellWithInfo(
        productDetails: GBProductDetails,
        baseUIParameters: BaseUIParameters,
        measureCellSize: Boolean
    ): ProductSubscriptionView {
        val product = productDetails.product
        // Stored on every fill so the cell's tap launches this product, not the one the cell
        // showed before.
        view.productDetails = productDetails
        view.titleView.text = product.title
        view.descriptionView.text = product.description
        view.priceView.text = product.priceValue
        view.periodView.text = product.subscriptionPeriod
        view.trialView.text = product.freeTrialPeriod
        // An empty trial text hides the line so it takes no space; any other text shows it.
        view.trialView.visibility = if (product.freeTrialPeriod.isEmpty()) View.GONE else View.VISIBLE
        // Set anew on each fill: with measureCellSize the cell is getCellWidth() pixels wide and
        // as tall as the row, else as wide as the list and as tall as its texts.
        view.layoutParams = if (measureCellSize)
            RecyclerView.LayoutParams(view.getCellWidth(), ViewGroup.LayoutParams.MATCH_PARENT)
        else
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }
}
