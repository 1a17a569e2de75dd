/*
 * Looks up a string value under SUB_CHANNEL in the app's manifest meta-data.
 */
package lib.channel.reader.core

import android.content.Context
import android.content.pm.PackageManager

/** Reads the second-level channel that the build writes into the manifest meta-data. */
object SubChannelReader {
    private const val KEY = "SUB_CHANNEL"

    fun getSubChannel(context: Context): String? {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // Values are turned into strings, so a number such as 12 comes back as "12". A missing
            // bundle or key gives null.
            info.metaData?.get(KEY)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
