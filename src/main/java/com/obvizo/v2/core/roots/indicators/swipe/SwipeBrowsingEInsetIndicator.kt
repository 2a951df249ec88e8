/*
 * Swipe-mode counterpart of the little-swipe inset indicator: it provides a non-clickable spacer
 * cell filled with one background color. getViewCell creates the view, initCell colors it and
 * turns clicks off, and each refreshCell sets the stored inset height as the minimum height before
 * the base refresh runs.
 */
package com.obvizo.v2.core.roots.indicators.swipe

import android.content.Context
import android.view.ViewGroup
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.roots.BrowsingSettings
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementInset
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator
import com.obvizo.v2.core.roots.views.swipe.SwipeBaseElementUIParams
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEInsetView

class SwipeBrowsingEInsetIndicator(
    objectData: SwipeBrowsingElementInset,
    private val backgroundColor: Int
) : GBBaseBrowsingElementIndicator<SwipeMenuEInsetView, SwipeBrowsingElementInset, SwipeBaseElementUIParams>(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE) {

    /**
     * Minimum height in pixels for the cell; with the default 0 the view adds no extra height.
     */
    private var insetHeight: Int = 0

    fun setInsetHeight(insetHeight: Int) {
        this.insetHeight = insetHeight
    }

    override fun getViewCell(context: Context, parent: ViewGroup): SwipeMenuEInsetView {
        return SwipeMenuEInsetView(context)
    }

    override fun initCell(gbRecyclerViewHolder: GBRecyclerViewHolder<SwipeMenuEInsetView>, params: SwipeBaseElementUIParams?) {
        isClickable = false
        gbRecyclerViewHolder.view.setBackgroundColor(backgroundColor)
    }

    override fun refreshCell(viewHolder: GBRecyclerViewHolder<SwipeMenuEInsetView>, adapter: GBBaseRecyclerAdapter<*>?, uiParameters: SwipeBaseElementUIParams, position: Int, count: Int) {
        viewHolder.view.minimumHeight = insetHeight

        super.refreshCell(viewHolder, adapter, uiParameters, position, count)
    }

    override fun getUIParameters(type: BrowsingSettings.GBBrowsingModeType?): SwipeBaseElementUIParams {
        // Built from the mode type passed in and the element's location, not from the swipe mode
        // given to the base constructor.
        return SwipeBaseElementUIParams().generateParameters(type, objectData.browsingElementLocation)
    }
}
