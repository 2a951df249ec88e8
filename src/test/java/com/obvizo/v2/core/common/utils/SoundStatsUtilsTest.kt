/*
 * Checks the maps that SoundStatsUtils builds for audio statistics: a download, a playback status,
 * a move between sounds and a live stream, with their null and missing-setting cases.
 */
package com.obvizo.v2.core.common.utils

import com.obvizo.v2.core.common.music.PlayerSound
import com.obvizo.v2.core.data.models.content.GBSound
import com.obvizo.v2.data.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundStatsUtilsTest {

    /**
     * PlayerSound takes title, id and url in that order, as the expected maps show.
     */
    private val full = PlayerSound("T", "id1", "u1")
    /**
     * This sound has no id and no url.
     */
    private val bare = PlayerSound("B", null, null)

    /** A download log holds the sound's fields and the audio file type. */
    @Test
    fun downloadLog() {
        // The four values of GBSound land in media_title, file_url, media_id and media_url, and
        // file_type is always audio.
        assertEquals(mapOf("media_title" to "t", "file_url" to "d", "media_id" to "i", "media_url" to "u",
            "file_type" to "audio"), SoundStatsUtils.buildDownloadAudioLog(GBSound("t", "d", "i", "u")))
    }

    /** A status log holds sound and position; null id/url become "", a null sound gives an empty map. */
    @Test
    fun statusLog() {
        // The position values are passed as strings and kept unchanged.
        val expected = mapOf("media_title" to "T", "media_id" to "id1", "media_url" to "u1",
            "media_current_time" to "5", "media_percent" to "10", "media_duration" to "50")
        assertEquals(expected, SoundStatsUtils.buildAudioStatusLog(full, "5", "10", "50"))
        val b = SoundStatsUtils.buildAudioStatusLog(bare, "5", "10", "50")
        assertEquals(listOf("B", "", ""), listOf(b["media_title"], b["media_id"], b["media_url"]))
        // A null sound gives an empty map, not one filled with empty values.
        assertTrue(SoundStatsUtils.buildAudioStatusLog(null, "5", "10", "50").isEmpty())
    }

    /** Previous/next log needs both sounds; null id/url become "". */
    @Test
    fun previousNextLog() {
        // Source and destination keys carry their own prefixes; the bare destination's null id and
        // url become empty strings.
        assertEquals(mapOf("media_source_title" to "T", "media_source_id" to "id1", "media_source_url" to "u1",
            "media_destination_title" to "B", "media_destination_id" to "", "media_destination_url" to ""),
            SoundStatsUtils.buildPreviousNextSoundLog(full, bare))
        // If either sound is null, the map is empty.
        assertTrue(SoundStatsUtils.buildPreviousNextSoundLog(null, full).isEmpty())
        assertTrue(SoundStatsUtils.buildPreviousNextSoundLog(full, null).isEmpty())
    }

    /** Live event reads the section's title and stream url, with placeholders when missing. */
    @Test
    fun liveEvent() {
        assertEquals(mapOf("media_title" to "Radio", "media_id" to "radio", "media_url" to "https://radio.invalid/live.mp3"),
            SoundStatsUtils.buildLivePlusSoundEvent("radio"))
        // The news section has a title but no streamurl_android, so only the url becomes a
        // placeholder.
        assertEquals(mapOf("media_title" to "News", "media_id" to "news", "media_url" to "Unknown URL"),
            SoundStatsUtils.buildLivePlusSoundEvent("news"))
        // This section has a stream url but no title, so the title becomes the placeholder.
        Settings.load("""{"sections":{"s":{"streamurl_android":"x"}}}""")
        assertEquals(mapOf("media_title" to "Unknown Title", "media_id" to "s", "media_url" to "x"),
            SoundStatsUtils.buildLivePlusSoundEvent("s"))
        // A null section id gives an empty map.
        assertTrue(SoundStatsUtils.buildLivePlusSoundEvent(null).isEmpty())
    }
}
