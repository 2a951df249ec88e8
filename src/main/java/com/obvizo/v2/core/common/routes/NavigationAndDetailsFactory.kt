/*
 * Builds intents for detail screens; the article one carries extras under the keys that
 * ArticleDetailActivity reads.
 */
package com.obvizo.v2.core.common.routes

import android.content.Context
import android.content.Intent
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailActivity
import com.obvizo.v2.core.data.models.content.GBItem

/**
 * The list is copied into an ArrayList, which is Serializable, so the whole list travels as one
 * extra.
 */
object NavigationAndDetailsFactory {

    /**
     * The detail screen of the article at [index] among [items].
     */
    fun createArticleDetailIntent(
        sectionId: String,
        items: List<GBItem>,
        index: Int,
        context: Context?,
        subsectionIndex: Int
    ): Intent = Intent(context, ArticleDetailActivity::class.java)
        .putExtra(ArticleDetailActivity.ITEMS, ArrayList(items))
        .putExtra(ArticleDetailActivity.INDEX, index)
}
