/*
 * Builds flat string-to-string maps that describe a sound, a track change or a live section, one
 * new HashMap per call. Each builder fills the map only when its inputs are present and otherwise
 * returns it empty.
 */
package com.obvizo.v2.core.common.utils

import com.obvizo.v2.core.common.music.PlayerSound
import com.obvizo.v2.core.data.models.content.GBSound
import com.obvizo.v2.data.Settings

object SoundStatsUtils {

    fun buildDownloadAudioLog(sound: GBSound): HashMap<String, String> {

        // The map is filled straight from the GBSound fields, and file_type is always the fixed
        // value "audio".
        val log = HashMap<String, String>()
        log["media_title"] = sound.title
        log["file_url"] = sound.downloadUrl
        log["media_id"] = sound.unformattedId
        log["media_url"] = sound.url
        log["file_type"] = "audio"
        return log
    }

    fun buildAudioStatusLog(
        sound: PlayerSound?,
        time: String,
        percentage: String,
        duration: String
    ): HashMap<String, String> {
        val log = HashMap<String, String>()
        // A null sound gives an empty map. A null id or content URL is stored as an empty string,
        // so every key the map holds has a value.
        sound?.run {
            log["media_title"] = title
            log["media_id"] = unformattedId ?: ""
            log["media_url"] = contentUrl ?: ""
            // The time, percentage and duration strings are stored exactly as the caller formatted
            // them.
            log["media_current_time"] = time
            log["media_percent"] = percentage
            log["media_duration"] = duration
        }
        return log
    }

    fun buildPreviousNextSoundLog(
        sourceSound: PlayerSound?,
        destinationSound: PlayerSound?
    ): HashMap<String, String> {
        val log: HashMap<String, String> = HashMap()
        // Both sounds must be non-null, otherwise the map stays empty. This means a caller never
        // gets a map with only the source or only the destination filled.
        if (sourceSound != null && destinationSound != null) {
            log["media_source_title"] = sourceSound.title
            log["media_source_id"] = sourceSound.unformattedId ?: ""
            log["media_source_url"] = sourceSound.contentUrl ?: ""
            log["media_destination_title"] = destinationSound.title
            log["media_destination_id"] = destinationSound.unformattedId ?: ""
            log["media_destination_url"] = destinationSound.contentUrl ?: ""
        }
        return log

    }

    fun buildLivePlusSoundEvent(sectionId: String?): HashMap<String, String> {
        val event: HashMap<String, String> = HashMap()
        // A null sectionId gives an empty map. Settings values missing for the id fall back to
        // fixed placeholder text instead of null.
        sectionId?.let { id ->
            event["media_title"] = Settings.getGbsettingsSectionsTitle(id) ?: "Unknown Title"
            event["media_id"] = id
            event["media_url"] =
                Settings.getGbsettingsSectionsStreamurlandroid(id) ?: "Unknown URL"
        }
        return event

    }
}
