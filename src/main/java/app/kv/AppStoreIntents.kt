/*
 * Builds a market details intent for a package and returns it only when an installed app can
 * handle it.
 */
package app.kv

import android.content.Intent
import android.net.Uri
import app.ad.ActivityManager

/** Intents that open an app's page in an app store. */
object AppStoreIntents {
    /** The store page of [packageName], or null when no store app is installed. */
    fun forPackage(packageName: String?): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // NEW_TASK allows starting it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return if (intent.resolveActivity(ActivityManager.instance().app.packageManager) != null) intent else null
    }
}
