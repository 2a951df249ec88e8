/*
 * Ties a browsing element to its mode: the mode is fixed at construction, and every section-based
 * parameter request is answered from it.
 */
package com.obvizo.v2.core.roots.indicators

import android.view.View
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.roots.BrowsingSettings

/**
 * An element of the browsing menu in one browsing mode, whose UI parameters follow that mode.
 */
abstract class GBBaseBrowsingElementIndicator<V : View, D, P : Any>(
    objectData: D,
    private val browsingModeType: BrowsingSettings.GBBrowsingModeType
) : GBRecyclerViewIndicator<V, D, P?>(objectData) {

    abstract fun getUIParameters(type: BrowsingSettings.GBBrowsingModeType?): P

    /**
     * sectionId is ignored; only the mode given at construction counts.
     */
    override fun getUIParameters(sectionId: String): P? = getUIParameters(browsingModeType)
}
