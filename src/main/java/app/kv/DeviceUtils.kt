/*
 * Collects device and package facts through the application context from ActivityManager: screen
 * size, telephony ids, APK and signing digests, total RAM and data-partition size. The telephony
 * getters catch every exception and return null, so a missing permission yields null rather than a
 * crash. getApkFileMd5 streams the APK through MD5 and encodes the result with EncryptUtils.toHex,
 * while getPackageSign hashes the certificate bytes with EncryptUtils.encryptMD5ToString, so both
 * give upper-case hex.
 */
package app.kv

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import app.ad.ActivityManager
import java.io.File
import java.security.MessageDigest

/** Device and package facts read from the system. */
object DeviceUtils {
    /**
     * Read on every access, so ActivityManager must be initialised before any getter runs.
     */
    private val context: Context
        get() = ActivityManager.instance().app

    /** "widthxheight" in pixels. */
    fun getResolution(): String? {
        val metrics = context.resources.displayMetrics
        // Example: a 1080 by 2400 screen gives 1080x2400.
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String? {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
        } catch (e: Exception) {
            null
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImsi(): String? {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId
        } catch (e: Exception) {
            null
        }
    }

    /** MD5 of the installed APK file. */
    fun getApkFileMd5(): String? {
        // Null when the source path is unset, and also below when the path is not a regular file.
        val file = File(context.applicationInfo.sourceDir ?: return null)
        if (!file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            // Reads 8 KB chunks, so memory use stays flat however large the APK is.
            while (true) {
                val read = input.read(buffer)
                // read returns -1 at the end of the stream.
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return EncryptUtils.toHex(digest.digest())
    }

    /** MD5 of the first signing certificate. */
    @Suppress("DEPRECATION")
    fun getPackageSign(): String? {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // Only the first certificate is hashed; if there is none, the result is null.
            val signature = info.signatures?.firstOrNull() ?: return null
            EncryptUtils.encryptMD5ToString(signature.toByteArray())
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getTotalRamSize(): Long {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val info = android.app.ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info.totalMem
    }

    fun getTotalRomSize(): Long {
        // Total bytes of the partition that holds the data directory.
        return StatFs(Environment.getDataDirectory().path).totalBytes
    }
}
