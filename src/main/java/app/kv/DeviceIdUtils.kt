/*
 * Reads the wlan0 MAC address and the ANDROID_ID secure setting; the latter uses the content
 * resolver of the application held by ActivityManager.
 */
package app.kv

import android.annotation.SuppressLint
import android.provider.Settings
import app.ad.ActivityManager
import java.net.NetworkInterface

/** Device identifiers read from the system. */
object DeviceIdUtils {
    /** The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or null when the system hides it. */
    fun getMacAddress(): String? {
        // Any exception, such as a SecurityException or SocketException, gives null.
        return try {
            val nif = NetworkInterface.getByName("wlan0") ?: return null
            val bytes = nif.hardwareAddress ?: return null
            // Each byte becomes two lower-case hex digits; for example, bytes 0x0A and 0xFF give
            // 0a:ff.
            bytes.joinToString(":") { String.format("%02x", it) }
        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? {
        return Settings.Secure.getString(ActivityManager.instance().app.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
