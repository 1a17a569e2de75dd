/*
 * Maps each share platform to its app's package and checks for that package with PackageManager.
 */
package app.social

import android.content.Context
import android.content.pm.PackageManager
import com.lemon.umeng.Platform

object SocialUtils {
    /** True when the platform's app is installed on this device. */
    fun isInstalled(context: Context, platform: Platform): Boolean {
        // The when must cover every Platform value; paired platforms share one app's package.
        val packageName = when (platform) {
            Platform.WECHAT, Platform.CIRCLE -> "com.tencent.mm"
            Platform.QQ, Platform.QZONE -> "com.tencent.mobileqq"
        }
        // getPackageInfo throws NameNotFoundException when the package is absent, which gives
        // false.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
