/*
 * Reads a subscription product's display texts, price, trial and billing periods, and per-platform
 * product ids from a JSON object. Every field is a string that falls back to empty, both for a
 * missing key and when the whole object is null.
 */
package com.obvizo.v2.classicV3.core.subscriptions.models

import org.json.JSONObject

class GBSubscriptionProduct(obj: JSONObject?) {

    val title: String
    val description: String
    private val priceTier: String
    val priceValue: String
    val freeTrialPeriod: String
    val subscriptionPeriod: String
    private val iOSProductId: String
    val androidProductId: String

    init {
        if (obj != null) {
            // optString turns non-string values into text, so a numeric price_value of 4.99 is
            // stored as "4.99".
            title = obj.optString("title", "")
            description = obj.optString("description", "")
            priceTier = obj.optString("price_tier", "")
            priceValue = obj.optString("price_value", "")
            freeTrialPeriod = obj.optString("free_trial_period", "")
            subscriptionPeriod = obj.optString("subscription_period", "")
            iOSProductId = obj.optString("ios_product_id", "")
            androidProductId = obj.optString("android_product_id", "")
        } else {
            title = ""
            description = ""
            priceTier = ""
            priceValue = ""
            freeTrialPeriod = ""
            subscriptionPeriod = ""
            iOSProductId = ""
            androidProductId = ""
        }
    }
}
