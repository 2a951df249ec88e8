/*
 * Holds custom activity result contracts. The pick-or-capture contract stores the request's
 * capture uri in createIntent and uses it in parseResult. createIntent must therefore run first,
 * on the same contract instance.
 */
package com.obvizo.v2.core.common.utils.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

object GBActivityResultContracts {

    /**
     * A chooser between the gallery and the camera. Its result is the picked image, or the
     * request's capture uri when the camera answered, or null when cancelled.
     */
    class PickOrCaptureMediaResultContract : ActivityResultContract<PickOrCaptureMediaRequest, Uri?>() {

        /**
         * Kept because the camera writes into the uri passed as EXTRA_OUTPUT and usually returns
         * no data uri.
         */
        private var captureUri: Uri? = null

        override fun createIntent(context: Context, input: PickOrCaptureMediaRequest): Intent {
            captureUri = input.captureUri
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input.captureUri)
            // The gallery picker is the chooser's main intent, and the camera is offered as an
            // extra initial option.
            return Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture))
        }

        /**
         * OK with a data uri gives that uri, OK without one gives the capture uri, and any other
         * code gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
            if (resultCode == Activity.RESULT_OK) intent?.data ?: captureUri else null
    }
}
