/*
 * Holds one store purchase and its state; only isAcknowledged can change after construction.
 */
package com.obvizo.v2.classicV3.core.subscriptions.models

data class GBPurchase(
    private val packageName: String,
    val productId: String,
    val purchaseToken: String,
    private val orderId: String,
    var isAcknowledged: Boolean,
    val purchaseState: PurchaseState
)
