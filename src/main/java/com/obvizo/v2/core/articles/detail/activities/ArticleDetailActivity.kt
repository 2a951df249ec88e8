/*
 * Shows one article picked from a list passed in the intent. ITEMS carries the whole list and
 * INDEX the article's position, as NavigationAndDetailsFactory builds them. A missing INDEX falls
 * back to 0, the first article.
 */
package com.obvizo.v2.core.articles.detail.activities

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvizo.v2.core.data.models.content.GBItem

/**
 * Shows one article of a list: its title in the bar, its text below.
 */
class ArticleDetailActivity : AppCompatActivity() {

    companion object {
        const val ITEMS = "ITEMS"
        const val INDEX = "INDEX"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val article = (intent.getSerializableExtra(ITEMS) as List<GBItem>)[intent.getIntExtra(INDEX, 0)]
        title = article.title
        // The text view sits in a scroll view so a long article can be scrolled.
        setContentView(ScrollView(this).apply { addView(TextView(context).apply { text = article.text }) })
    }
}
