/*
 * Adds a common set of headers to every POST request, including a timestamp, the token when one
 * exists, app and channel details, a per-interceptor query counter and device ids. It also adds an
 * MD5 sign over the headers collected so far. After signing, it sets the User-Agent header and
 * puts a random requestId into the body params.
 */
package com.lemon.playlet.http

import android.text.TextUtils
import android.webkit.WebSettings
import app.ad.ActivityManager
import app.ad.DeviceInfo
import app.ad.UserManager
import app.kv.EncryptUtils
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpMethod
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest
import com.lemon.playlet.utils.NetworkUtils
import java.util.HashMap
import java.util.TreeMap
import java.util.UUID

class YZRequestInterceptor : IRequestInterceptor {
    /**
     * The counter starts at 0, so the first POST gets queryId 1.
     */
    private var queryId = 0

    private fun getQueryId(): Int {
        return ++queryId
    }

    /**
     * The sign sorts the headers by key and joins non-empty ones as key=value&. It drops the
     * trailing & and returns the MD5 of the result. For example, {b=2, a=1, c=""} gives "a=1&b=2".
     */
    fun createHeaderSign(headers: HashMap<String, String>): String {
        // 使用treeMap按字典升序排序
        val treeMap = TreeMap<String, String>()
        treeMap.putAll(headers)

        val buffer = StringBuffer()

        for (entry in treeMap.entries) {
            val key: String = entry.key
            val value: String = entry.value
            if (TextUtils.isEmpty(value)) continue
            buffer.append(key)
            buffer.append("=")
            buffer.append(value)
            buffer.append("&")
        }

        buffer.deleteCharAt(buffer.length - 1)

        return EncryptUtils.encryptMD5ToString(buffer.toString().toByteArray())

    }

    override fun interceptArguments(
        httpRequest: HttpRequest<*>,
        params: HttpParams,
        headers: HttpHeaders
    ) {
        super.interceptArguments(httpRequest, params, headers)
        // Requests that are not POST pass through with no extra headers or params.
        if (httpRequest.requestMethod == HttpMethod.POST.toString()) {
            headers.put("timestamp", System.currentTimeMillis().toString())
            val token = UserManager.instance.getUserToken()
            // When no token exists, the header is omitted, so the sign is computed without it.
            if (token != null) {
                headers.put("token", token)
            }
            headers.put("net", NetworkUtils.getNetworkType().toString())
            headers.put("packageName", DeviceInfo.instance.appPackageName)
            headers.put("versionCode", DeviceInfo.instance.getAppVersionCode().toString())
            headers.put("versionName", DeviceInfo.instance.getAppVersionName())
            headers.put("channelCode", DeviceInfo.instance.channelId)
            headers.put("subChannelCode", DeviceInfo.instance.subChannelId)
            headers.put("queryId", getQueryId().toString())
            headers.put("appId", DeviceInfo.instance.getDeviceId())
            headers.put("deviceId", DeviceInfo.instance.deviceIdValue)
            // The sign covers only the headers present at this point. Any header added after this
            // line is not signed.
            headers.put("sign", createHeaderSign(headers.getHeaders()))
            // User-Agent is added after signing, so it is not part of the sign.
            headers.put(
                "User-Agent",
                WebSettings.getDefaultUserAgent(ActivityManager.instance().app)
            )
            // requestId is a UUID with its dashes removed, giving 32 hex characters. It goes into
            // the body params and is not signed.
            params.put("requestId", UUID.randomUUID().toString().replace("-", ""))
        }
    }


}
