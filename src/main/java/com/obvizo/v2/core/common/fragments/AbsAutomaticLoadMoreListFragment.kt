/*
 * Base for fragments that list a section's articles. The section id and subsection index live in
 * the fragment's arguments, and createBundle must set them before the fragment is used.
 * onCreateView builds a new GBRecyclerView, asks the subclass for its adapter, sends cell clicks
 * to processOnCellClick and fills the adapter with itemsList. setTemplateMargins works only after
 * onCreateView, because it needs the recycler view.
 */
package com.obvizo.v2.core.common.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerView
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.data.models.content.GBItem
import com.obvizo.v2.data.Settings

/**
 * A section's list of items: the articles that the settings give for [mSectionId], shown in a
 * GBRecyclerView through the adapter of [generateAdapter]; a tap on a cell reaches
 * [processOnCellClick].
 */
abstract class AbsAutomaticLoadMoreListFragment : Fragment() {

    companion object {
        private const val SECTION_ID = "SECTION_ID"
        private const val SUBSECTION_INDEX = "SUBSECTION_INDEX"
    }

    /**
     * Read from the arguments on every access; with no arguments or no id it throws instead of
     * returning a default.
     */
    protected val mSectionId: String get() = requireArguments().getString(SECTION_ID)!!
    protected val subsectionIndex: Int get() = requireArguments().getInt(SUBSECTION_INDEX)
    protected lateinit var recyclerAdapter: GBBaseRecyclerAdapter<*>
    private lateinit var recyclerView: GBRecyclerView
    /**
     * Loaded from the settings once per fragment, on first use; a section without articles gives
     * an empty list.
     */
    protected val itemsList: List<GBItem> by lazy { Settings.getGbsettingsSectionsArticles(mSectionId).orEmpty() }

    fun createBundle(sectionId: String, subsectionIndex: Int) {
        arguments = Bundle().apply {
            putString(SECTION_ID, sectionId)
            putInt(SUBSECTION_INDEX, subsectionIndex)
        }
    }

    abstract fun generateAdapter(context: Context, sectionId: String): GBBaseRecyclerAdapter<*>

    abstract fun processOnCellClick(view: View, indicator: GBRecyclerViewIndicator<*, *, *>, position: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        recyclerView = GBRecyclerView(requireContext())
        @Suppress("UNCHECKED_CAST")
        recyclerAdapter = generateAdapter(requireContext(), mSectionId).also {
            it.onCellClickListener = ::processOnCellClick
            (it as GBBaseRecyclerAdapter<GBItem>).addListData(itemsList, clearBeforeAdd = true)
        }
        recyclerView.setGBAdapter(recyclerAdapter)
        return recyclerView
    }

    /**
     * The list's margins, in pixels, kept inside it as padding; the cells scroll through them
     * unless [clipToPadding].
     */
    fun setTemplateMargins(left: Int, top: Int, right: Int, bottom: Int, clipToPadding: Boolean) {
        // The margins are padding inside the list. For example, (0, 16, 0, 16, false) leaves 16 px
        // above the first cell and below the last, and cells scroll through that space.
        recyclerView.setPadding(left, top, right, bottom)
        recyclerView.clipToPadding = clipToPadding
    }
}
