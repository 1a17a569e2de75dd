/*
 * Gathers app, device and SDK identifiers for one process and caches each value the first time it
 * is asked for. Most getters check the in-memory field first and treat null, empty or -1 as "not
 * loaded". Several of them also look in KvStore before asking the system, and they write what they
 * find back to KvStore so that later launches reuse it. Build values, the package info, the
 * channel IDs, the APK MD5 and the signature are kept only in memory. Callers share one instance
 * through the companion object, whose context comes from ActivityManager.
 */
package app.ad

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.constants.AppConstants
import app.kv.DeviceIdUtils
import app.kv.DeviceUtils
import app.kv.KvStore
import app.social.OaidHelper
import com.tencent.vasdolly.helper.ChannelReaderUtil
import lib.channel.reader.core.SubChannelReader
import library.permissions.util.PermissionChecker
import java.util.UUID

class DeviceInfo(private val context: Context) {
    var appPackageName: String? = null
        get() {
            // An empty value counts as missing, so every call that sees null or "" reads
            // context.packageName again.
            if (field.isNullOrEmpty()) {
                field = context.packageName
            }
            return field
        }
        private set

    //appVersionName
    private var appVersionName: String? = null

    //app显示名称
    private var appName: String? = null

    private val cachedLabel: String? = null
    private val appLabelCache: String? = null
    private val unusedCount = 0

    //应用渠道ID
    private var appChannel: String? = null

    //应用二级子渠道ID
    private var appSubChannel: String? = null

    //app版本号
    private var appVersionCode = -1

    //Android API等级
    private var androidApiLevel = -1

    //AndroidID
    private var androidId: String? = null

    //Android系统版本号
    private var androidOsVersion: String? = null

    //应用apk文件md5
    private var apkFileMd5: String? = null

    //应用包名签名
    private var appPackageSign: String? = null

    //设备品牌
    private var deviceBrand: String? = null

    //设备设备号
    private var deviceId: String? = null

    //本机生成的设备唯一标识
    private var yzDeviceId: String? = null

    //设备IMEI号
    private var deviceImei: String? = null

    //设备IMSI号
    private var deviceImsi: String? = null

    //设备Mac地址
    var deviceMac: String? = null
        get() {
            // Only a null from KvStore starts a new MAC lookup. A stored empty string is taken as
            // it is, so later calls read the store again each time.
            if (field.isNullOrEmpty()) {
                val string = KvStore.getInstance().getStringOrDefault("deviceMac", null)
                if (string == null) {
                    field = DeviceIdUtils.getMacAddress()
                    KvStore.getInstance().putString("deviceMac", field)
                } else {
                    field = string
                }
            }
            return field
        }
        private set

    //设备型号
    private var deviceModel: String? = null

    //手机类型：1为安卓
    val deviceType = 1

    //手机分辨率
    private var resolution: String? = null
        get() {
            // Unlike the MAC getter, an empty stored resolution is treated like a missing one, so
            // DeviceUtils is asked again and the store is overwritten.
            if (field.isNullOrEmpty()) {
                val string = KvStore.getInstance().getString("Resolution")
                if (string.isNullOrEmpty()) {
                    field = DeviceUtils.getResolution()
                    KvStore.getInstance().putString("Resolution", field)
                } else {
                    field = string
                }
            }
            return field
        }

    //设备OAID
    private var deviceOaid: String? = ""

    //sdkVersionCode
    val sdkVersionCode: Int
        get() = 101

    //sdkVersionName
    val sdkVersionName: String
        get() = "1.0.1"

    //sdk名称
    val sdkName = "YZGameSDK"

    //totalRamSize
    private var totalRamSize: Long = -1

    //totalRomSize
    private var totalRomSize: Long = -1

    //获取应用ID
    fun getAppId(): String {
        return AppConstants.getAppId()
    }

    /**
     * Reads only KvStore and never builds an ID itself, so it returns null or empty until
     * setDeviceId has stored a non-empty value.
     */
    fun getDeviceId(): String? {
        if (deviceId.isNullOrEmpty()) {
            deviceId = KvStore.getInstance().getString("deviceId")
        }
        return deviceId
    }

    /**
     * A null or empty argument is ignored, so it can never clear an ID that is already stored.
     */
    fun setDeviceId(deviceId: String?) {
        if (!deviceId.isNullOrEmpty()) {
            this.deviceId = deviceId
            KvStore.getInstance().putString("deviceId", this.deviceId)
        }
    }

    //获取设备OAID
    fun getDeviceOaid(): String? {
        // Lookup order is memory, then KvStore, then OaidHelper. The result is stored even when it
        // is empty, and in that case the next call looks it up again.
        if (deviceOaid.isNullOrEmpty()) {
            val string = KvStore.getInstance().getString("deviceOaid")
            if (string.isNullOrEmpty()) {
                deviceOaid = OaidHelper.getOaid()
                KvStore.getInstance().putString("deviceOaid", deviceOaid)
            } else {
                deviceOaid = string
            }
        }
        return deviceOaid
    }

    /**
     * If oaid is null or empty, getDeviceOaid falls back to the stored or fetched value, and that
     * value is what gets written back instead of the argument.
     */
    fun setDeviceOaid(oaid: String?) {
        deviceOaid = oaid
        KvStore.getInstance().putString("deviceOaid", getDeviceOaid())
    }

    //获取AndroidAPi等级
    val androidApi: Int
        get() {
            // -1 means "not read yet". SDK_INT is always positive, so after the first call the
            // value is fixed.
            if (androidApiLevel == -1) {
                androidApiLevel = Build.VERSION.SDK_INT
            }
            return androidApiLevel
        }

    //获取Android系统版本

    val androidVersion: String?
        get() {
            if (androidOsVersion.isNullOrEmpty()) {
                androidOsVersion = Build.VERSION.RELEASE
            }
            return androidOsVersion
        }

    //获取app显示名称
    fun getAppName(): String? {
        // Any failure is stored as "", and "" counts as missing, so the label lookup is tried
        // again on the next call.
        if (appName.isNullOrEmpty()) {
            appName = try {
                val manager = context.packageManager
                // The appPackageName getter fills itself from the context, so the non-null
                // assertion can only fail if context.packageName is itself null.
                val info = manager.getPackageInfo(appPackageName!!, 0)
                info?.applicationInfo?.loadLabel(manager)?.toString() ?: ""
            } catch (t: Throwable) {
                t.printStackTrace()
                ""
            }
        }
        return appName
    }

    //获取app渠道ID
   val channelId: String?
       get() {
            // Reads the channel written into the APK by the VasDolly tool. When none is present it
            // falls back to "def", so after the first call this value is never null or empty.
            if (appChannel.isNullOrEmpty()) {
                appChannel = ChannelReaderUtil.getChannel(context.applicationContext)
                if (appChannel.isNullOrEmpty()) {
                    appChannel = "def"
                }
            }
            return appChannel
        }

    //获取app二级渠道ID
   val subChannelId: String?
       get() {
            // Works the same way as channelId but with the sub-channel reader, and it also falls
            // back to "def".
            if (appSubChannel.isNullOrEmpty()) {
                appSubChannel = SubChannelReader.getSubChannel(context.applicationContext)
                if (appSubChannel.isNullOrEmpty()) {
                    appSubChannel = "def"
                }
            }
            return appSubChannel
        }

    //获取app版本号
    fun getAppVersionCode(): Int {
        // A failed lookup stays at -1, the same value as "not loaded", so each later call asks
        // PackageManager again.
        if (appVersionCode == -1) {
            appVersionCode = try {
                val info = appPackageName?.let { context.packageManager.getPackageInfo(it, 0) }
                info?.versionCode ?: -1
            } catch (t: Throwable) {
                t.printStackTrace()
                -1
            }
        }
        return appVersionCode
    }

    //获取app版本Name
    fun getAppVersionName(): String? {
        if (appVersionName.isNullOrEmpty()) {
            // A null package name caches null and a failure caches "". Both count as missing, so
            // the next call tries again.
            appVersionName = try {
                val packageName = appPackageName
                if (packageName == null) {
                    null
                } else {
                    val info = context.packageManager.getPackageInfo(packageName, 0)
                    // versionName can itself be null, which also leaves the cache unset.
                    if (info == null) "" else info.versionName
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                ""
            }
        }
        return appVersionName
    }


    //本机设备标识：首次生成后存入本地，之后一直沿用
    val deviceIdValue: String?
        get() {
            // Once a value is in memory or in KvStore, that same value is returned for every later
            // call on this install.
            if (yzDeviceId.isNullOrEmpty()) {
                yzDeviceId = KvStore.getInstance().getString("yzDeviceId")
                if (yzDeviceId.isNullOrEmpty()) {
                    // A random UUID has 36 characters. Removing its 4 hyphens leaves 32 hex
                    // characters, for example "3f2a...9c1d".
                    yzDeviceId = UUID.randomUUID().toString().replace("-", "")
                    KvStore.getInstance().putString("yzDeviceId", yzDeviceId)
                }
            }
            return yzDeviceId
        }

    val deviceImeiValue: String?
        @SuppressLint("MissingPermission", "HardwareIds")
        get() {
            // Without the READ_PHONE_STATE permission, nothing is read or stored and null is
            // returned. A later call made after the permission is granted can then fill it in.
            if (deviceImei.isNullOrEmpty()) {
                val string = KvStore.getInstance().getString("deviceImei")
                if (string.isNullOrEmpty()) {
                    //有权限的情况下读取
                    if (PermissionChecker.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                        deviceImei = DeviceUtils.getImei()
                        KvStore.getInstance().putString("deviceImei", deviceImei)
                    }
                } else {
                    deviceImei = string
                }
            }
            return deviceImei
        }

    //获取设备IMSI号
    //先从内存中取，取不到从本地文件取，本地文件也取不到从系统中取
    @SuppressLint("MissingPermission")
    fun getDeviceImsi(): String? {
        // Uses the same memory, then KvStore, then system order as the IMEI getter, and it also
        // needs the permission before asking the system.
        if (deviceImsi.isNullOrEmpty()) {
            val string = KvStore.getInstance().getString("deviceImsi")
            if (string.isNullOrEmpty()) {
                if (PermissionChecker.isGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                    deviceImsi = DeviceUtils.getImsi()
                    KvStore.getInstance().putString("deviceImsi", deviceImsi)
                }
            } else {
                deviceImsi = string
            }
        }
        return deviceImsi
    }

    //获取androidId
    fun getAndroidId(): String? {
        // The local androidId only shadows the field inside this block. Both branches assign the
        // field through this.androidId.
        if (androidId.isNullOrEmpty()) {
            val androidId = KvStore.getInstance().getString("androidId")
            if (androidId.isNullOrEmpty()) {
                this.androidId = DeviceIdUtils.getAndroidId()
                KvStore.getInstance().putString("androidId", this.androidId)
            } else {
                this.androidId = androidId
            }
        }

        // This refers to the field, because the local variable is out of scope here.
        return androidId
    }

    //获取设备品牌
    fun getDeviceBrand(): String? {
        if (deviceBrand.isNullOrEmpty()) {
            deviceBrand = Build.BRAND
        }
        return deviceBrand
    }

    //获取设备型号
    fun getDeviceModel(): String? {
        if (deviceModel.isNullOrEmpty()) {
            deviceModel = Build.MODEL
        }
        return deviceModel
    }


    //获取apk文件md5
    fun getApkFileMd5(): String? {
        // Kept in memory only. It is computed again in each new process and whenever the result is
        // empty.
        if (apkFileMd5.isNullOrEmpty()) {
            apkFileMd5 = DeviceUtils.getApkFileMd5()
        }
        return apkFileMd5
    }

    //获取包名签名
    fun getAppPackageSign(): String? {
        if (appPackageSign.isNullOrEmpty()) {
            appPackageSign = DeviceUtils.getPackageSign()
        }
        return appPackageSign
    }

    //获取分辨率
    fun getDeviceResolution(): String? {
        // All caching happens in the resolution property getter above.
        return resolution
    }

    //获取totalRamSize
    fun getTotalRamSize(): Long {
        // -1 is the marker both in memory and in KvStore. If DeviceUtils also returns -1, that
        // value is stored and the next call reads the system again.
        if (totalRamSize == -1L) {
            val value = KvStore.getInstance().getLongOrDefault("totalRamSize", -1)
            if (value == -1L) {
                totalRamSize = DeviceUtils.getTotalRamSize()
                KvStore.getInstance().putLong("totalRamSize", totalRamSize)
            } else {
                totalRamSize = value
            }
        }
        return totalRamSize
    }

    //获取totalRomSize
    fun getTotalRomSize(): Long {
        if (totalRomSize == -1L) {
            val value = KvStore.getInstance().getLongOrDefault("totalRomSize", -1)
            // Follows the same -1 sentinel and storage rules as getTotalRamSize, but uses its own
            // key.
            if (value == -1L) {
                totalRomSize = DeviceUtils.getTotalRomSize()
                KvStore.getInstance().putLong("totalRomSize", totalRomSize)
            } else {
                totalRomSize = value
            }
        }
        return totalRomSize
    }


    companion object {
        private val TAG = DeviceInfo::class.java.simpleName

        /**
         * The default lazy is synchronized, so only one instance is built. It is created on the
         * first getInstance call, keeps the context from ActivityManager at that moment, and lives for
         * the process.
         */
        private val instanceLazy = lazy { DeviceInfo(ActivityManager.instance().app) }

        private val deviceManager: DeviceInfo
            get() = instanceLazy.value

        /**
         * Returns the same shared instance as the instance property. Both read instanceLazy.
         */
        fun getInstance(): DeviceInfo {
            return deviceManager

        }

        /**
         * The plain JVM getter name for this property would be getInstance(), which would clash
         * with the function above. Renaming it gives Java callers getInstance() from the function
         * and instanceProperty() from this property.
         */
        @get:JvmName("instanceProperty")
        val instance: DeviceInfo
            get() = deviceManager
    }
}
