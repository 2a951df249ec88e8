/*
 * Checks the app's own manifest, through the package manager, for a requested permission.
 */
package com.obvizo.v2.core.common.utils

import android.content.pm.PackageManager
import com.obvizo.v2.GBApplication

object PermissionsUtils {

    fun isPermissionDeclaredInManifest(permission: String): Boolean {
        val app = GBApplication.instance
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        // A package that requests no permissions has a null array, which gives false.
        return info.requestedPermissions?.contains(permission) == true
    }
}
