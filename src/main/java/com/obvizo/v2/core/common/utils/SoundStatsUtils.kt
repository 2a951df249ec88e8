package com.obvizo.v2.core.common.utils

import com.obvizo.v2.core.common.music.PlayerSound
import com.obvizo.v2.core.data.models.content.GBSound
import com.obvizo.v2.data.Settings

object SoundStatsUtils {

    fun buildDownloadAudioLog(sound: GBSound): HashMap<String, String> {

        val settingkey = HashMap<String, String>()
        settingkey["media_title"] = sound.title
        settingkey["file_url"] = sound.downloadUrl
        settingkey["media_id"] = sound.unformattedId
        settingkey["media_url"] = sound.url
        settingkey["file_type"] = "audio"
        return settingkey
    }

    fun buildAudioStatusLog(
        sound: PlayerSound?,
        time: String,
        percentage: String,
        duration: String
    ): HashMap<String, String> {
        val settingkey = HashMap<String, String>()
        // A null sound yields an empty map, so time, percentage and duration are dropped as well.
        sound?.run {
            settingkey["media_title"] = title
            // Null id and URL become empty strings, so every key is present whenever a sound is
            // given.
            settingkey["media_id"] = unformattedId ?: ""
            settingkey["media_url"] = contentUrl ?: ""
            settingkey["media_current_time"] = time
            settingkey["media_percent"] = percentage
            settingkey["media_duration"] = duration
        }
        return settingkey
    }

    fun buildPreviousNextSoundLog(
        sourceSound: PlayerSound?,
        distSound: PlayerSound?
    ): HashMap<String, String> {
        val settingkey: HashMap<String, String> = HashMap()
        // Both sounds are required; if either is null the map stays empty rather than logging one
        // side only.
        if (sourceSound != null && distSound != null) {
            settingkey["media_source_title"] = sourceSound.title
            settingkey["media_source_id"] = sourceSound.unformattedId ?: ""
            settingkey["media_source_url"] = sourceSound.contentUrl ?: ""
            settingkey["media_destination_title"] = distSound.title
            settingkey["media_destination_id"] = distSound.unformattedId ?: ""
            settingkey["media_destination_url"] = distSound.contentUrl ?: ""
        }
        return settingkey

    }

    fun buildLivePlusSoundEvent(sectioId: String?): HashMap<String, String> {
        val settingkey: HashMap<String, String> = HashMap()
        // A null section id gives an empty map. A known id always fills all three keys, using
        // placeholder text when the title or stream URL is missing.
        sectioId?.let { id ->
            settingkey["media_title"] = Settings.getGbsettingsSectionsTitle(id) ?: "Unknown Title"
            settingkey["media_id"] = id
            settingkey["media_url"] =
                Settings.getGbsettingsSectionsStreamurlandroid(id) ?: "Unknown URL"
        }
        return settingkey

    }
}
