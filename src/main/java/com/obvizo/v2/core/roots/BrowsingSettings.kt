/*
 * Groups the browsing mode types: swipe and little swipe.
 */
package com.obvizo.v2.core.roots

object BrowsingSettings {
    enum class GBBrowsingModeType { BROWSING_MODE_SWIPE, BROWSING_MODE_LITTLE_SWIPE }
}
