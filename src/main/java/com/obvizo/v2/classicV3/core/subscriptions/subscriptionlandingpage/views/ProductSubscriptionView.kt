/*
 * Builds a product cell from code: five stacked text views, black on white with equal padding,
 * created once in init and filled later by ProductSubscriptionFiller. productDetails stays null
 * until a filler sets it, and the tap listener does nothing while it is null.
 */
package com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.views

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.obvizo.v2.classicV3.R
import com.obvizo.v2.classicV3.core.subscriptions.GBSubscriptionManager
import com.obvizo.v2.classicV3.core.subscriptions.models.GBProductDetails

/**
 * The cell of one subscription product: its title, description, price, period and trial. A tap
 * starts the purchase of its product.
 */
class ProductSubscriptionView(context: Context) : LinearLayout(context) {

    val titleView = TextView(context)
    val descriptionView = TextView(context)
    val priceView = TextView(context)
    val periodView = TextView(context)
    val trialView = TextView(context)
    /**
     * Set by the filler on each bind and read only by the tap listener.
     */
    var productDetails: GBProductDetails? = null

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.landing_page_common_margin)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(Color.WHITE)
        // The list order is the order on screen, top to bottom.
        listOf(titleView, descriptionView, priceView, periodView, trialView).forEach {
            it.setTextColor(Color.BLACK)
            addView(it)
        }
        setOnClickListener { productDetails?.let { GBSubscriptionManager.launchPurchase(it) } }
    }

    /**
     * The width of a cell in a row of products, in pixels.
     */
    fun getCellWidth(): Int = resources.getDimensionPixelSize(R.dimen.subscription_cell_width)
}
