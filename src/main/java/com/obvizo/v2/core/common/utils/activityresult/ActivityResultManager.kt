/*
 * Keeps a stack of activity-result launchers, one entry per registered AppCompatActivity, and lets
 * any caller start a picker, camera, permission or activity request without holding an activity.
 * registerForActivityResult must run while the activity is being created, since the platform
 * requires launchers to be registered before the activity is STARTED. Every launch uses the
 * launchers of the most recently registered activity still in the list. Results from any activity
 * go to a single callback slot per request kind, and each new launch overwrites that slot. If no
 * activity is registered, a launch stores its callback but starts nothing, so the callback never
 * fires.
 */
package com.obvizo.v2.core.common.utils.activityresult

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.obvizo.v2.core.common.utils.PermissionsUtils
import com.obvizo.v2.core.common.utils.Utils

object ActivityResultManager {
    /**
     * Returns null for a null or empty list, so the launch methods can chain with ?. and skip
     * silently.
     */
    private fun <T> List<T>?.getLastItem(): T? {
        if (this == null || isEmpty()) return null
        return get(lastIndex)
    }

    /**
     * Groups the eight launchers created for one activity. id holds the activity's hashCode and is
     * the only key unRegisterActivity matches on.
     */
    private data class Launchers(
        val mediaResultLauncher: ActivityResultLauncher<PickVisualMediaRequest>?,
        val multipleContentResultLauncher: ActivityResultLauncher<String>,
        val cameraPictureResultLauncher: ActivityResultLauncher<Uri>?,
        val cameraVideoResultLauncher: ActivityResultLauncher<Uri>?,
        val permissionResultLauncher: ActivityResultLauncher<String>?,
        val multiplePermissionResultLauncher: ActivityResultLauncher<Array<String>>?,
        val pickOrCaptureMediaResultLauncher: ActivityResultLauncher<PickOrCaptureMediaRequest>?,
        val simpleActivityResultLauncher: ActivityResultLauncher<Intent>,
        val id: Int
    )

    /**
     * There is one slot per request kind, shared by all activities. A second launch before the
     * first result arrives replaces the first callback, so both results reach the newer callback.
     */
    private var mediaUriCallback: ((Uri?) -> Unit)? = null
    private var multipleContentCallback: ((List<Uri>) -> Unit)? = null
    private var cameraPictureCallback: ((Boolean) -> Unit)? = null
    private var cameraVideoCallback: ((Bitmap) -> Unit)? = null
    private var permissionRequestCallback: ((Boolean) -> Unit)? = null
    private var multiplePermissionRequestCallback: ((Map<String, Boolean>) -> Unit)? = null
    private var pickOrCaptureMediaRequestCallback: ((Uri?) -> Unit)? = null
    private var simpleActivityResultLauncherRequestCallback: ((ActivityResult) -> Unit)? = null
    private val launchersList = ArrayList<Launchers>()


    /**
     * Non-AppCompat activities are ignored, so launches keep targeting whichever activity was
     * registered before them.
     */
    fun registerForActivityResult(activity: Activity) {
        when (activity) {
            is AppCompatActivity -> {
                val mediaResultLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.PickVisualMedia()
                ) { uri ->
                    mediaUriCallback?.invoke(uri)
                }

                val multipleContentResultLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.GetMultipleContents()
                ) { uris ->
                    multipleContentCallback?.invoke(uris)
                }

                val cameraPictureResultLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.TakePicture()
                ) { isSuccess ->
                    cameraPictureCallback?.invoke(isSuccess)
                }

                // The video contract can return a null thumbnail. A null is dropped here, so
                // cameraVideoCallback is not invoked at all in that case.
                val cameraVideoResultLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.TakeVideo()
                ) { thumb ->
                    if (thumb != null) {
                        cameraVideoCallback?.invoke(thumb)
                    }
                }

                val permissionResultLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { isSuccess ->
                    permissionRequestCallback?.invoke(isSuccess)
                }

                val multiplePermissionResultLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { results ->
                    multiplePermissionRequestCallback?.invoke(results)
                }

                val pickOrCaptureMediaResultLauncher = activity.registerForActivityResult(
                    GBActivityResultContracts.PickOrCaptureMediaResultContract()
                ) { uri ->
                    pickOrCaptureMediaRequestCallback?.invoke(uri)
                }

                val simpleActivityResultLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    simpleActivityResultLauncherRequestCallback?.invoke(result)
                }


                // The entry is appended at the end, and getLastItem reads from the end, so the
                // newest activity becomes the launch target.
                launchersList.add(
                    Launchers(
                        mediaResultLauncher = mediaResultLauncher,
                        multipleContentResultLauncher = multipleContentResultLauncher,
                        cameraPictureResultLauncher = cameraPictureResultLauncher,
                        cameraVideoResultLauncher = cameraVideoResultLauncher,
                        permissionResultLauncher = permissionResultLauncher,
                        multiplePermissionResultLauncher = multiplePermissionResultLauncher,
                        pickOrCaptureMediaResultLauncher = pickOrCaptureMediaResultLauncher,
                        simpleActivityResultLauncher = simpleActivityResultLauncher,
                        id = activity.hashCode()
                    )
                )
            }

            else -> {
                // Activities other than AppCompatActivity are not supported
            }
        }
    }

    fun unRegisterActivity(activity: Activity) {
        when (activity) {
            is AppCompatActivity -> {
                // Only the first entry with a matching hashCode is removed. After removal,
                // launches fall back to the previously registered activity, or do nothing if the
                // list is empty.
                launchersList.find { it.id == activity.hashCode() }?.let {
                    launchersList.remove(it)
                }
            }

            else -> {
                // Activities other than AppCompatActivity are not supported
            }
        }
    }

    fun launchGetMediaFromGallery(mediaType: String = "image/*", callback: (Uri?) -> Unit) {
        val type = if (mediaType == "video/*") {
            ActivityResultContracts.PickVisualMedia.VideoOnly
        } else {
            ActivityResultContracts.PickVisualMedia.ImageOnly
        }
        // The callback is stored before launching, so the result lambda registered on the activity
        // finds it when the picker returns.
        mediaUriCallback = callback
        launchersList.getLastItem()?.mediaResultLauncher?.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(type)
                .build()
        )
    }

    fun launchGetMultipleContentFromGallery(callback: (List<Uri>) -> Unit) {
        multipleContentCallback = callback
        launchersList.getLastItem()?.multipleContentResultLauncher?.launch(
            "*/*"
        )
    }

    fun launchTakePicture(uri: Uri, callback: (Boolean) -> Unit) {
        cameraPictureCallback = callback
        launchersList.getLastItem()?.cameraPictureResultLauncher?.launch(uri)
    }

    fun launchTakeVideo(uri: Uri, callback: (Bitmap) -> Unit) {
        cameraVideoCallback = callback
        launchersList.getLastItem()?.cameraVideoResultLauncher?.launch(uri)
    }

    fun launchRequestPermission(permission: String, callback: (Boolean) -> Unit) {
        permissionRequestCallback = callback
        launchersList.getLastItem()?.permissionResultLauncher?.launch(
            permission
        )
    }

    fun launchRequestMultiplePermission(
        permissions: Array<String>,
        callback: (Map<String, Boolean>) -> Unit
    ) {
        multiplePermissionRequestCallback = callback
        launchersList.getLastItem()?.multiplePermissionResultLauncher?.launch(
            permissions
        )
    }

    fun launchRequestStoragePermission(successCallback: ((Boolean) -> Unit)) {
        // The request is made only when Utils.has_API29() is false and WRITE_EXTERNAL_STORAGE is
        // declared in the manifest. If either check fails, successCallback is never called.
        if (!Utils.has_API29() && PermissionsUtils.isPermissionDeclaredInManifest(WRITE_EXTERNAL_STORAGE)) {
            launchRequestMultiplePermission(
                arrayOf(WRITE_EXTERNAL_STORAGE),
                callback = { results -> successCallback(results[WRITE_EXTERNAL_STORAGE] == true) }
            )
        }
    }

    fun launchPickOrCaptureMedia(
        pickOrCaptureMediaRequest: PickOrCaptureMediaRequest,
        callback: (Uri?) -> Unit
    ) {
        pickOrCaptureMediaRequestCallback = callback
        // The request is handled by the custom PickOrCaptureMediaResultContract, and its Uri
        // result, possibly null, goes to the stored callback.
        launchersList.getLastItem()?.pickOrCaptureMediaResultLauncher?.launch(
            pickOrCaptureMediaRequest
        )
    }

    fun launchActivityForResult(
        intent: Intent,
        callback: (ActivityResult) -> Unit
    ) {
        // StartActivityForResult delivers the whole ActivityResult, so the callback receives both
        // the result code and the returned Intent.
        simpleActivityResultLauncherRequestCallback = callback
        launchersList.getLastItem()?.simpleActivityResultLauncher?.launch(
            intent
        )
    }
}
