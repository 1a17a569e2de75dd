/*
 * Around advice for @RequiresNetwork. It proceeds while the active network is connected; otherwise
 * it shows a toast and returns null instead of running the method.
 */
package app.aop

import android.net.ConnectivityManager
import app.ad.ActivityManager
import com.lemon.playlet.R
import lib.toast.Toaster
import org.aspectj.lang.ProceedingJoinPoint

/** Behind @RequiresNetwork: runs the call only while a network is connected, else says so. */
object NetworkCheckAspect {
    @Suppress("DEPRECATION")
    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint): Any? {
        // This reads ActivityManager's app, so that must be initialised. A missing service or no
        // active network counts as offline.
        val manager = ActivityManager.instance().app.getSystemService(ConnectivityManager::class.java)
        if (manager?.activeNetworkInfo?.isConnected == true) {
            return joinPoint.proceed()
        }
        Toaster.show(R.string.common_network_hint)
        // An advised method with a result hands its caller null here.
        return null
    }
}
