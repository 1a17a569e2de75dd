/*
 * Around advice for @NeedPermissions. It reads the permissions from the advised method's
 * annotation and runs the method at once when all are granted. Otherwise it asks the front
 * ComponentActivity through a one-shot result launcher and runs the method from that callback only
 * when every permission was granted. The method's own result is never returned.
 */
package app.aop

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ad.ActivityManager
import app.log.AppLog
import com.lemon.playlet.R
import lib.toast.Toaster
import library.permissions.util.PermissionChecker
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature

/**
 * Behind @NeedPermissions: runs the call at once when its permissions are granted; else requests
 * them from the activity in front and runs it only once they all are.
 */
object PermissionsAspect {
    /**
     * Gives each launcher a distinct registry key: permissions#0, then permissions#1, and so on.
     */
    private var requests = 0

    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint) {
        val permissions = (joinPoint.signature as MethodSignature).method.getAnnotation(NeedPermissions::class.java).value
        if (PermissionChecker.isGranted(ActivityManager.instance().app, *permissions)) {
            joinPoint.proceed()
            return
        }
        // Only a ComponentActivity has an activityResultRegistry. Any other front activity, or
        // none, means the call is skipped with a log line.
        val activity = ActivityManager.instance().currentActivity as? ComponentActivity
        if (activity == null) {
            AppLog.log("no activity to request %s from", permissions.contentToString())
            return
        }
        // launcher is declared before registering so the callback can reach it and unregister
        // after its one result.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // The registry's register without a LifecycleOwner may be called at any time, but it is
        // not unregistered automatically, hence the unregister in the callback.
        launcher = activity.activityResultRegistry.register("permissions#${requests++}",
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            // The result must cover every requested permission, all of them granted. One denial or
            // missing entry shows the failure toast, and the method never runs.
            if (result.size == permissions.size && result.values.all { it }) {
                joinPoint.proceed()
            } else {
                Toaster.show(R.string.common_permission_fail)
            }
        }
        launcher.launch(arrayOf(*permissions))
    }
}
