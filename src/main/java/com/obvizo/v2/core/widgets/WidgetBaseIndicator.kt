/*
 * Base for list indicators that show a section's widget; subclasses call manageMargins and
 * manageWidgetCorners on each cell, and both read the same CommonListCellBaseUIParameters to space
 * the cell in its list and round its corners.
 */
package com.obvizo.v2.core.widgets

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters

/**
 * Passes the same GBWidgetItem both to its widgetItem property and to GBRecyclerViewIndicator as
 * its item.
 */
abstract class WidgetBaseIndicator(val widgetItem: GBWidgetItem) :
    GBRecyclerViewIndicator<View?, GBWidgetItem, CommonListCellBaseUIParameters>(widgetItem) {

    /**
     * The cell takes the widget's margin at its sides, unless [isFullWidth], above it when it is
     * the first of [count] cells and below it when it is the last.
     */
    protected fun manageMargins(
        cell: View,
        uiParameters: CommonListCellBaseUIParameters,
        position: Int,
        count: Int,
        isFullWidth: Boolean
    ) {
        // One margin value serves all four sides: with five cells and margin 8, cell 0 gets top 8,
        // cell 4 gets bottom 8, and cells 1 to 3 get only side margins.
        val margin = uiParameters.margin
        // Full-width cells lose their side margins but keep the top and bottom ones.
        val side = if (isFullWidth) 0 else margin
        // New layout params replace the cell's own, always full width and content height; with
        // count 1, position 0 is both first and last and gets both margins.
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { setMargins(side, if (position == 0) margin else 0, side, if (position == count - 1) margin else 0) }
    }

    /**
     * Clips the cell to a rectangle with the widget's corner radius.
     */
    protected fun manageWidgetCorners(cell: View, uiParameters: CommonListCellBaseUIParameters) {
        // The outline takes the view's current size each time it is asked for, so it follows later
        // resizes.
        cell.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, uiParameters.cornerRadius)
            }
        }
        // Without this the outline only shapes the shadow and the content is not clipped.
        cell.clipToOutline = true
    }
}
