/*
 * Stand-in for the maker's separate list library com.obvizo.recyclerindicator, which is not served:
 * a small working replacement with only the members that the app calls. Each list item is an
 * indicator that creates, initialises and refreshes its own cell.
 */
package com.obvizo.recyclerindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class BaseUIParameters

class GBBaseAdapterConfigs(val layoutManagerOrientation: Int) {
    class Builder {
        private var orientation = RecyclerView.VERTICAL

        fun setLayoutManagerOrientation(orientation: Int) = apply { this.orientation = orientation }

        fun build() = GBBaseAdapterConfigs(orientation)
    }
}

class GBRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Sets a linear layout manager in the orientation of the adapter's configs, then the adapter.
     */
    fun setGBAdapter(adapter: GBBaseRecyclerAdapter<*>) {
        layoutManager = LinearLayoutManager(context, adapter.configs.layoutManagerOrientation, false)
        this.adapter = adapter
    }
}

@Suppress("UNCHECKED_CAST")
class GBRecyclerViewHolder<V : View?>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val view: V get() = itemView as V
}

abstract class GBRecyclerViewIndicator<V : View?, D, P>(val objectData: D) {
    var isClickable = true

    abstract fun getViewCell(context: Context, parent: ViewGroup): V

    /** Called once per holder, right after its cell is created. */
    abstract fun initCell(gbRecyclerViewHolder: GBRecyclerViewHolder<V>, uiParameters: P)

    /** Called on every bind. */
    open fun refreshCell(
        viewHolder: GBRecyclerViewHolder<V>,
        adapter: GBBaseRecyclerAdapter<*>?,
        uiParameters: P & Any,
        position: Int,
        count: Int
    ) {
    }

    abstract fun getUIParameters(sectionId: String): P

    /** When false, the cell of this item is never bound at another position. */
    open fun isViewAllowedReuse(): Boolean = true
}

/**
 * Holds one indicator per item of [addListData]. An item that is not an indicator itself is turned
 * into one by [createIndicator].
 */
@Suppress("UNCHECKED_CAST")
open class GBBaseRecyclerAdapter<T>(
    val context: Context,
    val configs: GBBaseAdapterConfigs = GBBaseAdapterConfigs.Builder().build(),
    private val sectionId: String = ""
) : RecyclerView.Adapter<GBRecyclerViewHolder<View?>>() {

    private val indicators = ArrayList<GBRecyclerViewIndicator<View?, Any?, Any?>>()

    var onCellClickListener: ((View, GBRecyclerViewIndicator<*, *, *>, Int) -> Unit)? = null

    open fun createIndicator(item: T): GBRecyclerViewIndicator<*, *, *> = item as GBRecyclerViewIndicator<*, *, *>

    fun addListData(list: List<T>, clearBeforeAdd: Boolean) {
        if (clearBeforeAdd) indicators.clear()
        list.mapTo(indicators) { createIndicator(it) as GBRecyclerViewIndicator<View?, Any?, Any?> }
        notifyDataSetChanged()
    }

    override fun getItemCount() = indicators.size

    // Reusable cells share one view type per indicator class; the others get one of their own.
    override fun getItemViewType(position: Int): Int {
        val indicator = indicators[position]
        return if (indicator.isViewAllowedReuse()) indicators.indexOfFirst { it.javaClass == indicator.javaClass }
        else position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GBRecyclerViewHolder<View?> {
        val indicator = indicators[viewType]
        val holder = GBRecyclerViewHolder<View?>(indicator.getViewCell(context, parent)!!)
        indicator.initCell(holder, indicator.getUIParameters(sectionId))
        return holder
    }

    override fun onBindViewHolder(holder: GBRecyclerViewHolder<View?>, position: Int) {
        val indicator = indicators[position]
        indicator.getUIParameters(sectionId)?.let { indicator.refreshCell(holder, this, it, position, itemCount) }
        // A cell keeps its own click listener unless the adapter has one or the indicator is not clickable.
        val listener = onCellClickListener
        if (!indicator.isClickable) holder.itemView.setOnClickListener(null)
        else if (listener != null) holder.itemView.setOnClickListener { listener(it, indicator, position) }
        holder.itemView.isClickable = indicator.isClickable
    }
}
