/*
 * Parses one subscription record from a JSON object into a platform, a renewable flag, a numeric
 * product id and a SKU. Each field is read only when its key is present. A missing key or a null
 * object gives the same defaults: UNKNOWN, false, -1 and an empty string.
 */
package com.obvizo.v2.classicV3.core.subscriptions.models

import org.json.JSONObject

class GBApiSubscription(obj: JSONObject?) {

    enum class PlatformType(val type: String = "unknown") {
        ANDROID("android"),
        IOS("ios"),
        INTERNAL("internal"),
        UNKNOWN();
        companion object {
            /**
             * Compares name with each constant's type string exactly and case-sensitively. So
             * "ios" gives IOS, while "iOS" or "" gives UNKNOWN, and "unknown" also lands on
             * UNKNOWN through its default type.
             */
            fun getTypeByName(name: String): PlatformType {
                PlatformType.values().forEach { type ->
                    if (type.type == name) {
                        return type
                    }
                }
                return UNKNOWN
            }
        }
    }

    private val PLATFORM = "platform"
    val platform: PlatformType
    private val IS_RENEWABLE = "is_renewable"
    val isRenewable: Boolean
    private val PRODUCT_ID = "product_id"
    private val productId: Int
    private val PRODUCT_SKU = "product_sku"
    val productSku: String

    init {
        if (obj != null) {
            if (obj.has(PLATFORM)) {
                platform = try {
                    PlatformType.getTypeByName(obj.optString(PLATFORM))
                } catch (e: Exception) {
                    PlatformType.UNKNOWN
                }
            } else {
                platform = PlatformType.UNKNOWN
            }
            if (obj.has(IS_RENEWABLE)) {
                isRenewable = obj.optBoolean(IS_RENEWABLE, false)
            } else {
                isRenewable = false
            }
            if (obj.has(PRODUCT_ID)) {
                productId = obj.optInt(PRODUCT_ID, -1)
            } else {
                productId = -1
            }
            if (obj.has(PRODUCT_SKU)) {
                productSku = obj.optString(PRODUCT_SKU, "")
            } else {
                productSku = ""
            }
        } else {
            platform = PlatformType.UNKNOWN
            isRenewable = false
            productId = -1
            productSku = ""
        }
    }
}
