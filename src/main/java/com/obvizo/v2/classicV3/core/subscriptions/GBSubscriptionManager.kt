/*
 * Exposes the subscription products and the result of a purchase to observers.
 * loadAppSubscriptions turns the settings' products into GBProductDetails and publishes the list.
 * launchPurchase, called when a product cell is tapped, asks StoreBillingService to buy the
 * product's Android id, and in its callback records the purchase and then sets the flow state.
 * Observers of mOnPurchaseFlowStateLive can read mPurchase once SUCCESS arrives.
 */
package com.obvizo.v2.classicV3.core.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvizo.billing.StoreBillingService
import com.obvizo.v2.GBApplication
import com.obvizo.v2.classicV3.core.subscriptions.models.GBProductDetails
import com.obvizo.v2.classicV3.core.subscriptions.models.GBPurchase
import com.obvizo.v2.classicV3.core.subscriptions.models.PurchaseFlowState
import com.obvizo.v2.classicV3.core.subscriptions.models.PurchaseState
import com.obvizo.v2.data.Settings
import java.util.UUID

/**
 * The app's subscriptions: the products of the settings, and their purchase through the store's
 * billing service.
 */
object GBSubscriptionManager {

    /**
     * Starts at UNKNOWN and changes only in launchPurchase's callback; nothing here sets it back
     * to UNKNOWN.
     */
    val mOnPurchaseFlowStateLive = MutableLiveData(PurchaseFlowState.UNKNOWN)

    private val subscriptionsDetailsLive = MutableLiveData<ArrayList<GBProductDetails>>()
    /**
     * A read-only view of the list, so only this object replaces it.
     */
    val mSubscriptionsDetailsLive: LiveData<ArrayList<GBProductDetails>> = subscriptionsDetailsLive

    /** The purchase made last, if any. */
    var mPurchase: GBPurchase? = null
        private set

    fun loadAppSubscriptions() {
        // Replaces the whole list on each call, one entry per settings product in the same order;
        // an empty settings list publishes an empty list.
        subscriptionsDetailsLive.value = Settings.getGbsettingsSubscriptionProducts().mapTo(ArrayList()) { GBProductDetails(it) }
    }

    fun launchPurchase(productDetails: GBProductDetails) {
        val productId = productDetails.product.androidProductId
        StoreBillingService.purchase(productId) { purchaseToken ->
            if (purchaseToken == null) {
                // A null token means the purchase did not complete; mPurchase keeps whatever it
                // held before.
                mOnPurchaseFlowStateLive.value = PurchaseFlowState.FAILED
            } else {
                // mPurchase is set before SUCCESS is published, so an observer reacting to SUCCESS
                // already finds the new purchase; each purchase gets a fresh random UUID string.
                mPurchase = GBPurchase(
                    GBApplication.instance.packageName, productId, purchaseToken,
                    UUID.randomUUID().toString(), false, PurchaseState.PURCHASED
                )
                mOnPurchaseFlowStateLive.value = PurchaseFlowState.SUCCESS
            }
        }
    }
}
