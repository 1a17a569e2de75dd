/*
 * Holds the init body as two nested objects, ApkDTO and DeviceDTO, each filled by plain void
 * setters and attached through setApk and setDevice; there are no getters, so the class itself
 * never reads the values back.
 */
package com.lemon.playlet.http.model;

/** The init-SDK request body: the apk's identity and the device's details. */
public class InitSDKInfoParam {
    /**
     * Null until setApk is called; these setters return nothing, so unlike the request classes
     * they cannot be chained.
     */
    private ApkDTO apk;
    private DeviceDTO device;

    public void setApk(ApkDTO apk) {
        this.apk = apk;
    }

    public void setDevice(DeviceDTO device) {
        this.device = device;
    }

    public static class ApkDTO {
        private String packageName;
        private String appName;
        /**
         * A String although Android version codes are numbers; callers convert before calling
         * setVersionCode.
         */
        private String versionCode;
        private String versionName;
        private String channelCode;
        private String subChannelCode;
        /**
         * apkSignMd5 and apkFileMd5 hold digests as text; how they are computed and encoded is
         * left to the caller.
         */
        private String apkSignMd5;
        private String apkFileMd5;
        private String appId;

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setSubChannelCode(String subChannelCode) {
            this.subChannelCode = subChannelCode;
        }

        public void setApkSignMd5(String apkSignMd5) {
            this.apkSignMd5 = apkSignMd5;
        }

        public void setApkFileMd5(String apkFileMd5) {
            this.apkFileMd5 = apkFileMd5;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * Describes the device: hardware, Android level, storage sizes and several identifiers; all
     * but type are Strings, so sizes and the API level are passed as text.
     */
    public static class DeviceDTO {
        /**
         * The only int field, 0 when setType is never called.
         */
        private int type;
        private String brand;
        private String model;
        private String androidApiLevel;
        private String totalRamSize;
        private String totalRomSize;
        /**
         * androidId, imei, imsi, oaid and mac are separate identifiers; any left unset stays null.
         */
        private String androidId;
        private String imei;
        private String imsi;
        private String oaid;
        private String mac;
        private String resolution;
        /**
         * yzDeviceId also appears in UserLoginApi's request, so the same value can be sent at init
         * and at login.
         */
        private String yzDeviceId;

        public void setType(int type) {
            this.type = type;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setAndroidApiLevel(String androidApiLevel) {
            this.androidApiLevel = androidApiLevel;
        }

        public void setTotalRamSize(String totalRamSize) {
            this.totalRamSize = totalRamSize;
        }

        public void setTotalRomSize(String totalRomSize) {
            this.totalRomSize = totalRomSize;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setYzDeviceId(String yzDeviceId) {
            this.yzDeviceId = yzDeviceId;
        }
    }
}
