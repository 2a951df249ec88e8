/*
 * Holds an asset path from settings; blank paths are invalid.
 */
package com.obvizo.v2.data

/**
 * An image that the settings name by its path among the app's assets.
 */
class GBSettingsImage(val url: String) {
    val isValid: Boolean get() = url.isNotBlank()
}
