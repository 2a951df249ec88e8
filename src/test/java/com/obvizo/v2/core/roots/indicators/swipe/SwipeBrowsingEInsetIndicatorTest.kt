/*
 * Shows a swipe inset indicator and a little swipe inset indicator as two cells of a
 * GBRecyclerView under Robolectric, and checks them through the adapter's create and bind path.
 * The list is measured and laid out at 400 by 2000 px so RecyclerView creates and binds both
 * holders. The test first reads each cell's background. It then sets new inset heights and lays
 * out again after notifyDataSetChanged so the cells are rebound, and finally taps both cells while
 * an adapter click listener records positions.
 */
package com.obvizo.v2.core.roots.indicators.swipe

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerView
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.roots.elements.little_swipe.LittleSwipeBrowsingElementInset
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementInset
import com.obvizo.v2.core.roots.indicators.little_swipe.LittleSwipeBrowsingEInsetIndicator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwipeBrowsingEInsetIndicatorTest {
    /** Both inset cells show their colour, take the inset height at the next bind and ignore taps. */
    @Test
    fun insetCellsColourHeightAndNoTap() {
        val context = RuntimeEnvironment.getApplication()
        val swipe = SwipeBrowsingEInsetIndicator(SwipeBrowsingElementInset(0), 0xFF112233.toInt())
        val little = LittleSwipeBrowsingEInsetIndicator(LittleSwipeBrowsingElementInset(1), 0xFF445566.toInt())
        val adapter = GBBaseRecyclerAdapter<GBRecyclerViewIndicator<*, *, *>>(context)
        val clicks = mutableListOf<Int>()
        // The adapter sets this listener only on clickable indicators and clears it on the others,
        // so an empty list at the end shows that neither cell is clickable.
        adapter.onCellClickListener = { _, _, position -> clicks += position }
        // Passing true clears any earlier items, so position 0 is the swipe indicator and position
        // 1 is the little one.
        adapter.addListData(listOf(swipe, little), true)
        val list = GBRecyclerView(context).apply { setGBAdapter(adapter) }
        // RecyclerView creates and binds holders only during layout, so every cell check must come
        // after a measure and a layout.
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 400, 2000)
        }
        layout()
        // This fails with a NullPointerException when the position has no laid-out holder.
        fun cell(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(0xFF112233.toInt(), (cell(0).background as ColorDrawable).color)
        assertEquals(0xFF445566.toInt(), (cell(1).background as ColorDrawable).color)
        // The new heights are read when the cells are bound again, which is why
        // notifyDataSetChanged and a second layout follow.
        swipe.setInsetHeight(70)
        little.setInsetHeight(30)
        adapter.notifyDataSetChanged()
        layout()
        assertEquals(listOf(70, 30), listOf(cell(0).minimumHeight, cell(1).minimumHeight))
        // A cell whose content is taller than its inset would pass the minimum-height check but
        // fail this one.
        assertEquals(listOf(70, 30), listOf(cell(0).height, cell(1).height))
        cell(0).performClick()
        cell(1).performClick()
        assertEquals(emptyList<Int>(), clicks)
    }
}
