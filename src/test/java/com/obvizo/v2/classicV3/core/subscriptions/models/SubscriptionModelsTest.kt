/*
 * Checks how GBApiSubscription and GBSubscriptionProduct read their JSON, including the defaults
 * for missing keys and for a null object.
 */
package com.obvizo.v2.classicV3.core.subscriptions.models

import com.obvizo.v2.classicV3.core.subscriptions.models.GBApiSubscription.PlatformType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionModelsTest {

    /**
     * Gathers the three checked fields into a list so that one assertEquals covers them.
     */
    private fun api(s: GBApiSubscription) = listOf(s.platform, s.isRenewable, s.productSku)

    /** A full subscription object is read; each platform wire value maps to its type. */
    @Test
    fun apiSubscriptionFromJson() {
        // product_id is given but not checked; only platform, is_renewable and product_sku are
        // compared.
        val s = GBApiSubscription(JSONObject("""{"platform":"ios","is_renewable":true,"product_id":3,"product_sku":"sku"}"""))
        assertEquals(listOf(PlatformType.IOS, true, "sku"), api(s))
        assertEquals(PlatformType.ANDROID, GBApiSubscription(JSONObject("""{"platform":"android"}""")).platform)
        assertEquals(PlatformType.INTERNAL, GBApiSubscription(JSONObject("""{"platform":"internal"}""")).platform)
    }

    /** Missing keys, null object, unknown or upper-case platform give the defaults. */
    @Test
    fun apiSubscriptionDefaults() {
        val defaults = listOf(PlatformType.UNKNOWN, false, "")
        // A null JSONObject is accepted and gives the same defaults as an empty one.
        assertEquals(defaults, api(GBApiSubscription(null)))
        assertEquals(defaults, api(GBApiSubscription(JSONObject())))
        // Platform matching is case sensitive: ANDROID, an unknown value and an empty string all
        // give UNKNOWN.
        for (p in listOf("ANDROID", "web", "")) {
            assertEquals(PlatformType.UNKNOWN, GBApiSubscription(JSONObject().put("platform", p)).platform)
        }
    }

    /**
     * Six fields in a fixed order; ios_product_id and price_tier are set in the full JSON but not
     * compared.
     */
    private fun product(p: GBSubscriptionProduct) =
        listOf(p.title, p.description, p.priceValue, p.freeTrialPeriod, p.subscriptionPeriod, p.androidProductId)

    /** A full product is read; missing keys and a null object give empty strings. */
    @Test
    fun productFromJson() {
        val json = JSONObject("""{"title":"M","description":"D","price_value":"4.99","free_trial_period":"7d",
            "subscription_period":"1m","android_product_id":"sub_m","ios_product_id":"ios_m","price_tier":"5"}""")
        assertEquals(listOf("M", "D", "4.99", "7d", "1m", "sub_m"), product(GBSubscriptionProduct(json)))
        // Only the title is given, so the other five fields come back as empty strings.
        assertEquals(listOf("M", "", "", "", "", ""), product(GBSubscriptionProduct(JSONObject().put("title", "M"))))
        assertEquals(List(6) { "" }, product(GBSubscriptionProduct(null)))
    }
}
