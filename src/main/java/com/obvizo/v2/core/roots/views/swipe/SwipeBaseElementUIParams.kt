package com.obvizo.v2.core.roots.views.swipe

import com.obvizo.recyclerindicator.BaseUIParameters
import com.obvizo.v2.core.roots.BrowsingSettings

class SwipeBaseElementUIParams : BaseUIParameters() {
    var browsingModeType: BrowsingSettings.GBBrowsingModeType? = null
    var browsingElementLocation = 0

    fun generateParameters(type: BrowsingSettings.GBBrowsingModeType?, location: Int) = apply {
        browsingModeType = type
        browsingElementLocation = location
    }
}
