package com.obvizo.v2.core.common.utils.activityresult

import android.net.Uri

/**
 * Pick an image from the gallery, or take a picture with the camera into [captureUri].
 */
class PickOrCaptureMediaRequest(val captureUri: Uri)
