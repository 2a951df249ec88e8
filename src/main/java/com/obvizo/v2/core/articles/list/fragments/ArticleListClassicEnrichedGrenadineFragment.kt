/*
 * Shows a section's article list, applies the section's margins from Settings and opens the
 * article detail screen for a tapped cell. newInstance passes sectionId and subsectionIndex to
 * createBundle. The fragment then reads mSectionId and subsectionIndex for its margins, its
 * adapter and the detail intent.
 */
package com.obvizo.v2.core.articles.list.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.articles.list.adapters.ArticlesListClassicEnrichedGrenadineAdapter
import com.obvizo.v2.core.common.fragments.AbsAutomaticLoadMoreListFragment
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils
import com.obvizo.v2.data.Settings

class ArticleListClassicEnrichedGrenadineFragment : AbsAutomaticLoadMoreListFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent creates the view first, and the margins are applied after that.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true)
        val marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true)
        val marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true)
        val marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true)
        // The margins are read top, bottom, right, left but passed to setTemplateMargins in left,
        // top, right, bottom order.
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom, true)
        return view
    }

    override fun processOnCellClick(view: View, indicator: GBRecyclerViewIndicator<*, *, *>, position: Int) {
        // indexOf returns the first equal item, so with duplicates the first one wins, and it
        // gives -1 if the item is not in itemsList.
        val index = itemsList.indexOf(indicator.objectData)
        // The intent carries the whole itemsList and the tapped index, not just the one article.
        startActivity(NavigationAndDetailsFactory.createArticleDetailIntent(mSectionId, itemsList, index, context, subsectionIndex))
        // The transition override is applied right after startActivity, which is when it affects
        // the activity just started.
        NavigationAnimationUtils.overrideForwardAnimation(requireActivity(), mSectionId)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every cell each time the fragment comes back to the foreground.
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun generateAdapter(context: Context, sectionId: String): GBBaseRecyclerAdapter<*> {
        return ArticlesListClassicEnrichedGrenadineAdapter(requireContext(), sectionId, subsectionIndex)
    }

    companion object {
        fun newInstance(sectionId: String, subsectionIndex: Int): ArticleListClassicEnrichedGrenadineFragment {
            val fragment = ArticleListClassicEnrichedGrenadineFragment()
            fragment.createBundle(sectionId, subsectionIndex)
            return fragment
        }
    }
}
