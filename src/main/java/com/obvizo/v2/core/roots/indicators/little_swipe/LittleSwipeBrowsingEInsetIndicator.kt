/*
 * Supplies a spacer cell for the little-swipe browsing list: a plain colored view that is not
 * clickable and whose height is set from outside. The base indicator gets the view from
 * getViewCell, initCell colors it once, and refreshCell applies the stored inset height on every
 * refresh before handing over to the base refresh.
 */
package com.obvizo.v2.core.roots.indicators.little_swipe

import android.content.Context
import android.view.ViewGroup
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.roots.BrowsingSettings
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementInset
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeBaseElementUIParams
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuEInsetView

class LittleSwipeBrowsingEInsetIndicator(
    objectData: LittleSwipeBrowsingElementInset,
    private val backgroundColor: Int
) : GBBaseBrowsingElementIndicator<LittleSwipeMenuEInsetView, LittleSwipeBrowsingElementInset, LittleSwipeBaseElementUIParams>(objectData, BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE) {

    /**
     * Pixels, used as the view's minimum height; 0 until setInsetHeight runs, so the cell then
     * sizes from its content alone.
     */
    private var insetHeight: Int = 0

    /**
     * Only stores the value; a cell already shown keeps its old height until refreshCell runs for
     * it again.
     */
    fun setInsetHeight(insetHeight: Int) {
        this.insetHeight = insetHeight
    }

    override fun getViewCell(context: Context, parent: ViewGroup): LittleSwipeMenuEInsetView {
        return LittleSwipeMenuEInsetView(context)
    }

    override fun initCell(gbRecyclerViewHolder: GBRecyclerViewHolder<LittleSwipeMenuEInsetView>, params: LittleSwipeBaseElementUIParams?) {
        isClickable = false
        gbRecyclerViewHolder.view.setBackgroundColor(backgroundColor)
    }

    override fun refreshCell(viewHolder: GBRecyclerViewHolder<LittleSwipeMenuEInsetView>, adapter: GBBaseRecyclerAdapter<*>?, uiParameters: LittleSwipeBaseElementUIParams, position: Int, count: Int) {
        viewHolder.view.minimumHeight = insetHeight

        super.refreshCell(viewHolder, adapter, uiParameters, position, count)
    }

    override fun getUIParameters(type: BrowsingSettings.GBBrowsingModeType?): LittleSwipeBaseElementUIParams {
        return LittleSwipeBaseElementUIParams().generateParameters(type, objectData.browsingElementLocation)
    }
}
