/*
 * Serves the fixed app id and the package name of the application held by ActivityManager.
 */
package app.constants

import app.ad.ActivityManager

/** App-wide identity values. */
object AppConstants {
    private const val APP_ID = "yz_playlet"

    fun getAppId(): String = APP_ID

    fun getPackageName(): String = ActivityManager.instance().app.packageName
}
