/*
 * Writes debug lines under one tag; the vararg form formats its arguments first.
 */
package app.log

import android.util.Log

/** The app's debug log. */
object AppLog {
    private const val TAG = "Playlet"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /** printf-style: log("%s loaded", type). */
    fun log(format: String, vararg args: Any?) {
        log(String.format(format, *args))
    }
}
