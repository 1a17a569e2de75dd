/*
 * Sends the ad framework's debug, info and error messages to Logcat, all under one tag.
 */
package ads.util

import android.util.Log

/** The ad framework's log. */
object AdLogger {
    private const val TAG = "Ads"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun error(msg: String) {
        Log.e(TAG, msg)
    }
}
