/*
 * Answers whether runtime permissions are granted, using ContextCompat.
 */
package library.permissions.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {
    /** True when every given permission is granted. */
    fun isGranted(context: Context, vararg permissions: String): Boolean {
        // all over an empty vararg is true, so a call that names no permissions reports granted.
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
