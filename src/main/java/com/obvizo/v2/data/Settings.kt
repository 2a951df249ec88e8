/*
 * Holds the parsed settings document and answers every lookup from it on each call, so a load
 * takes effect at once. A missing section, key or object falls back to null, an empty string, zero
 * or an empty object, as each getter shows. Keys read with getString, and colours that cannot be
 * parsed, throw instead. Margins come back in dp or converted to pixels, as the caller asks.
 */
package com.obvizo.v2.data

import android.graphics.Color
import com.obvizo.v2.GBApplication
import com.obvizo.v2.classicV3.core.subscriptions.models.GBSubscriptionProduct
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.data.models.content.GBItem
import org.json.JSONObject

/**
 * The app's settings, read from one JSON document: the sections (keyed by id, in their order),
 * the profile section's id and the subscription page.
 */
object Settings {

    /**
     * Empty until load is called, so every getter gives its fallback before then.
     */
    private var settings = JSONObject()

    fun load(json: String) {
        // The document is parsed before the assignment, so malformed JSON throws JSONException and
        // the previous settings stay.
        settings = JSONObject(json)
    }

    private val sections get() = settings.optJSONObject("sections") ?: JSONObject()

    private val subscription get() = settings.optJSONObject("subscription") ?: JSONObject()

    private fun section(sectionId: String): JSONObject? = sections.optJSONObject(sectionId)

    /**
     * Gives null only when the key is absent, unlike optString, which gives an empty string.
     */
    private fun JSONObject.optStringOrNull(key: String): String? = if (has(key)) getString(key) else null

    private fun margin(sectionId: String, key: String, inPixels: Boolean): Int {
        // Zero when the section or the key is missing; converted with the application instance
        // only when asked.
        val margin = section(sectionId)?.optInt(key) ?: 0
        return if (inPixels) UiUtils.convertDpToPixel(margin.toFloat(), GBApplication.instance) else margin
    }

    fun getProfileSectionId(): String = settings.optString("profile_section_id")

    /**
     * The first section that lists articles: the app's start.
     */
    fun getFirstArticleSectionId(): String? =
        sections.keys().asSequence().firstOrNull { section(it)?.has("articles") == true }

    fun getGbsettingsSectionsTitle(sectionId: String): String? = section(sectionId)?.optStringOrNull("title")

    fun getGbsettingsSectionsStreamurlandroid(sectionId: String): String? =
        section(sectionId)?.optStringOrNull("streamurl_android")

    /**
     * The section's articles, or null when the section lists none.
     */
    fun getGbsettingsSectionsArticles(sectionId: String): List<GBItem>? {
        // A missing articles key gives null, while an empty array still gives an empty list.
        val articles = section(sectionId)?.optJSONArray("articles") ?: return null
        return List(articles.length()) {
            val article = articles.getJSONObject(it)
            // A missing id throws; title and text default to empty strings.
            GBItem(article.getString("id"), article.optString("title"), article.optString("text"))
        }
    }

    /**
     * Never null: any missing level gives an empty object, so widget readers fall back to their
     * own defaults.
     */
    fun getGbsettingsSectionsWidget(sectionId: String, widgetId: String): JSONObject =
        section(sectionId)?.optJSONObject("widgets")?.optJSONObject(widgetId) ?: JSONObject()

    fun getGbsettingsSectionsMarginLeft(sectionId: String, inPixels: Boolean) = margin(sectionId, "margin_left", inPixels)

    fun getGbsettingsSectionsMarginTop(sectionId: String, inPixels: Boolean) = margin(sectionId, "margin_top", inPixels)

    fun getGbsettingsSectionsMarginRight(sectionId: String, inPixels: Boolean) = margin(sectionId, "margin_right", inPixels)

    fun getGbsettingsSectionsMarginBottom(sectionId: String, inPixels: Boolean) = margin(sectionId, "margin_bottom", inPixels)

    fun getGbsettingsSubscriptionBackgroundImageUrl(): String = subscription.optString("background_image_url")

    /**
     * Throws when background_color is missing or is not a colour that Color.parseColor accepts.
     */
    fun getGbsettingsSubscriptionBackgroundColor(): Int = Color.parseColor(subscription.getString("background_color"))

    /**
     * The gradient's colours from top to bottom, or null when the settings give none.
     */
    fun getGbsettingsSubscriptionBackgroundColorGradient(): IntArray? =
        subscription.optJSONArray("background_color_gradient")?.let { colors ->
            IntArray(colors.length()) { Color.parseColor(colors.getString(it)) }
        }

    fun getGbsettingsSubscriptionCloseIconColor(): Int = Color.parseColor(subscription.getString("close_icon_color"))

    /**
     * False when the key is missing.
     */
    fun getGbsettingsSubscriptionShadowEnabled(): Boolean = subscription.optBoolean("shadow_enabled")

    fun getGbsettingsSubscriptionProducts(): List<GBSubscriptionProduct> {
        val products = subscription.optJSONArray("products") ?: return emptyList()
        // Entries that are not objects reach GBSubscriptionProduct as null.
        return List(products.length()) { GBSubscriptionProduct(products.optJSONObject(it)) }
    }
}
