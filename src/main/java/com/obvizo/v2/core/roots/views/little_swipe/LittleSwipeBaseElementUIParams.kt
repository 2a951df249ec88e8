/*
 * Parameters for little swipe elements, obtained through generateParameters.
 */
package com.obvizo.v2.core.roots.views.little_swipe

import com.obvizo.recyclerindicator.BaseUIParameters
import com.obvizo.v2.core.roots.BrowsingSettings

/**
 * Little swipe browsing elements take no UI settings of their own: the same parameters serve every
 * mode and location.
 */
class LittleSwipeBaseElementUIParams : BaseUIParameters() {
    /**
     * Returns this instance unchanged; neither argument is read.
     */
    fun generateParameters(type: BrowsingSettings.GBBrowsingModeType?, location: Int) = this
}
