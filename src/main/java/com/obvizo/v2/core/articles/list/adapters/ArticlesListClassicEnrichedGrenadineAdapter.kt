/*
 * Lists a section's GBItems as plain text views. Each item's indicator creates a bare TextView,
 * does nothing at creation, and writes the item's title on every bind, so recycled cells always
 * show their current item. The section id goes to the base adapter, and UI parameters are the
 * defaults for any section.
 */
package com.obvizo.v2.core.articles.list.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.obvizo.recyclerindicator.BaseUIParameters
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.data.models.content.GBItem

/**
 * The articles of a section, one cell with its title each.
 */
class ArticlesListClassicEnrichedGrenadineAdapter(context: Context, sectionId: String, subsectionIndex: Int) :
    GBBaseRecyclerAdapter<GBItem>(context, sectionId = sectionId) {

    override fun createIndicator(item: GBItem) = object : GBRecyclerViewIndicator<TextView, GBItem, BaseUIParameters>(item) {
        override fun getViewCell(context: Context, parent: ViewGroup) = TextView(context)

        override fun initCell(gbRecyclerViewHolder: GBRecyclerViewHolder<TextView>, uiParameters: BaseUIParameters) {}

        override fun refreshCell(
            viewHolder: GBRecyclerViewHolder<TextView>,
            adapter: GBBaseRecyclerAdapter<*>?,
            uiParameters: BaseUIParameters,
            position: Int,
            count: Int
        ) {
            // Only the title is shown in the cell.
            viewHolder.view.text = objectData.title
        }

        override fun getUIParameters(sectionId: String) = BaseUIParameters()
    }
}
