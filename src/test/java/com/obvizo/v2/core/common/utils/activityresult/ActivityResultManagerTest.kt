/*
 * Checks ActivityResultManager against real SectionActivity instances. Each launch starts its
 * request from the last activity that was registered and not destroyed, and the answer fed back
 * through Robolectric reaches that launch's callback. The tests cover gallery and capture media,
 * single and multiple permissions, pick-or-capture and plain activity-for-result. Each test
 * destroys its activities so that none stays registered for the next.
 */
package com.obvizo.v2.core.common.utils.activityresult

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import com.obvizo.v2.core.roots.activities.SectionActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityResultManagerTest {
    private val uri = Uri.parse("content://x/1")
    /**
     * The activity is built and set up, so it has gone through creation and registered with the
     * manager.
     */
    private fun activity() = Robolectric.buildActivity(SectionActivity::class.java).setup()

    /** Replies to the request last started from [a] and returns its intent. */
    private fun answer(a: Activity, code: Int, data: Intent?): Intent {
        // Throws if nothing was started for a result from this activity, so it also checks which
        // activity launched the request.
        val started = shadowOf(a).nextStartedActivityForResult.intent
        // Delivers the result for that intent, which routes it to the launch's callback.
        shadowOf(a).receiveResult(started, code, data)
        return started
    }

    /** Launches go through the last registered activity, not a destroyed one, and media results reach callbacks. */
    @Test
    fun registrationAndMediaLaunches() {
        val c1 = activity()
        val c2 = activity()
        val results = mutableListOf<Any?>()
        ActivityResultManager.launchGetMediaFromGallery("video/*") { results.add(it) }
        // c2 was created last, so the request comes from it.
        var i = answer(c2.get(), Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(MediaStore.ACTION_PICK_IMAGES to "video/*", i.action to i.type)
        c2.pause().stop().destroy()
        // With c2 destroyed, the next launch falls back to c1.
        ActivityResultManager.launchGetMediaFromGallery { results.add(it) }
        val a = c1.get()
        i = answer(a, Activity.RESULT_OK, Intent().setData(uri))
        // Without a type, the gallery pick asks for images.
        assertEquals(MediaStore.ACTION_PICK_IMAGES to "image/*", i.action to i.type)
        ActivityResultManager.launchGetMultipleContentFromGallery { results.add(it) }
        i = answer(a, Activity.RESULT_OK, Intent().setData(uri))
        // The multiple pick gives a list, here holding one uri.
        assertEquals(Intent.ACTION_GET_CONTENT to "*/*", i.action to i.type)
        ActivityResultManager.launchTakePicture(uri) { results.add(it) }
        // Picture capture succeeds with no data intent and reports true.
        i = answer(a, Activity.RESULT_OK, null)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.action)
        val thumb = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        ActivityResultManager.launchTakeVideo(uri) { results.add(it) }
        // The video result is the bitmap stored under the data extra.
        i = answer(a, Activity.RESULT_OK, Intent().putExtra("data", thumb))
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, i.action)
        // Results come in launch order: the video pick uri, the image pick uri, the list, the
        // capture flag and the thumbnail.
        assertEquals(listOf(uri, uri, listOf(uri), true, thumb), results)
        c1.pause().stop().destroy()
        // With every activity destroyed, the launch must not call back.
        ActivityResultManager.launchTakePicture(uri) { fail() }
    }

    /** Single and multiple permission requests start from the last activity and their grants reach the callbacks. */
    @Test
    fun permissions() {
        val results = mutableListOf<Any>()
        // Each request gets a fresh activity that is destroyed afterwards, so each request comes
        // from its own last activity.
        fun answer(launch: () -> Unit, permissions: Array<String>, grants: IntArray) {
            val c = activity()
            launch()
            val req = shadowOf(c.get()).lastRequestedPermission
            assertArrayEquals(permissions, req.requestedPermissions)
            // The grants are fed back in the same order as the permissions.
            c.get().onRequestPermissionsResult(req.requestCode, permissions, grants)
            c.pause().stop().destroy()
        }
        answer({ ActivityResultManager.launchRequestPermission(CAMERA) { results.add(it) } }, arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED))
        val both = arrayOf(CAMERA, RECORD_AUDIO)
        answer({ ActivityResultManager.launchRequestMultiplePermission(both) { results.add(it) } }, both, intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED))
        // GRANTED gives true and DENIED gives false, in the map for multiple requests.
        assertEquals(listOf(true, mapOf(CAMERA to false, RECORD_AUDIO to true)), results)
    }

    /** Pick-or-capture gives the picked uri, else the capture uri, else null; activity-for-result passes the result on. */
    @Test
    fun pickOrCaptureAndActivityForResult() {
        val c = activity()
        val a = c.get()
        val capture = Uri.parse("content://x/capture")
        val results = mutableListOf<Any?>()
        // Three answers in turn: OK with a picked uri, OK with no data, and canceled.
        repeat(3) { ActivityResultManager.launchPickOrCaptureMedia(PickOrCaptureMediaRequest(capture)) { results.add(it) }
            val i = answer(a, if (it < 2) Activity.RESULT_OK else Activity.RESULT_CANCELED, if (it == 0) Intent().setData(uri) else null)
            // Each request is started as a chooser.
            assertEquals(Intent.ACTION_CHOOSER, i.action)
        }
        // A picked uri wins, an OK result without one gives the capture uri, and a canceled result
        // gives null.
        assertEquals(listOf(uri, capture, null), results)
        var got: ActivityResult? = null
        val data = Intent().putExtra("k", 1)
        ActivityResultManager.launchActivityForResult(Intent("some.ACTION")) { got = it }
        // The custom result code 5 comes back unchanged, along with the same data instance.
        assertEquals("some.ACTION", answer(a, 5, data).action)
        assertEquals(5, got!!.resultCode)
        assertSame(data, got!!.data)
        c.pause().stop().destroy()
    }
}
