/*
 * Takes the section from the intent, or else the settings' first article section. It titles the
 * screen from the settings and adds the article list fragment once. If neither source gives a
 * section, onCreate stops after super and the screen has no content.
 */
package com.obvizo.v2.core.roots.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvizo.v2.core.articles.list.fragments.ArticleListClassicEnrichedGrenadineFragment
import com.obvizo.v2.data.Settings

/**
 * The screen of one section, titled with its name; an article section shows its list. Started
 * without a section, it is the app's start and opens the first article section.
 */
class SectionActivity : AppCompatActivity() {

    companion object {
        const val SECTION_ID = "SECTION_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sectionId = intent.getStringExtra(SECTION_ID) ?: Settings.getFirstArticleSectionId() ?: return
        title = Settings.getGbsettingsSectionsTitle(sectionId)
        // Skipped after recreation, since the fragment manager restores the fragment added before;
        // a section without articles shows no list.
        if (savedInstanceState == null && Settings.getGbsettingsSectionsArticles(sectionId) != null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ArticleListClassicEnrichedGrenadineFragment.newInstance(sectionId, 0))
                .commit()
        }
    }
}
