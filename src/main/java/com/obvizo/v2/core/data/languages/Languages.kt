/*
 * Reads the app's text resources, so each text follows the device's language where a translation
 * exists.
 */
package com.obvizo.v2.core.data.languages

import com.obvizo.v2.GBApplication
import com.obvizo.v2.R

/**
 * The app's texts.
 */
object Languages {

    /**
     * Needs GBApplication.instance, so it works only after the application is created.
     */
    private fun text(id: Int): String = GBApplication.getAppResources().getString(id)

    fun getLoginV3Terms() = text(R.string.login_v3_terms)

    fun getLoginV3TOS() = text(R.string.login_v3_tos)

    fun getLoginV3Privacy() = text(R.string.login_v3_privacy)

    fun getAccessibilitySoundNextButton() = text(R.string.accessibility_sound_next_button)

    fun getAccessibilitySoundPreviousButton() = text(R.string.accessibility_sound_previous_button)
}
