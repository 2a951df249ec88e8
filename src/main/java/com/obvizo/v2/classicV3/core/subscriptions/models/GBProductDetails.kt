package com.obvizo.v2.classicV3.core.subscriptions.models

/**
 * A subscription product that the app offers, as its settings describe it.
 */
class GBProductDetails(val product: GBSubscriptionProduct)
