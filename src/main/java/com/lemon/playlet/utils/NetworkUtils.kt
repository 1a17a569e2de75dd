/*
 * Reports the current network's transport as one NetworkType, using the application context that
 * ActivityManager holds.
 */
package com.lemon.playlet.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ad.ActivityManager

/** The kind of network the device is on now. */
object NetworkUtils {
    enum class NetworkType { NONE, WIFI, MOBILE, ETHERNET, OTHER }

    fun getNetworkType(): NetworkType {
        val manager = ActivityManager.instance().app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, means NONE.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NetworkType.NONE
        // The checks run in order, so a network that reports both Wi-Fi and cellular counts as
        // WIFI.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            else -> NetworkType.OTHER
        }
    }
}
