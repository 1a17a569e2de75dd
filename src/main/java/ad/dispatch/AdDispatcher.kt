/*
 * Loads an ad for an alias by picking a provider type from a weighted map and asking the registry
 * for that type's provider. When the registry has no provider for the pick, or the provider
 * reports a failure through Callback, the type is passed to removeProvider and the pick repeats
 * with the map it returns. The chain ends when the picker returns nothing, which closes the
 * dispatcher and reports onAdFailedAll. The last provider looked up is kept so releaseProvider can
 * release it.
 */
package ad.dispatch

import android.app.Activity
import android.view.ViewGroup
import com.atom.yzad.core.R
import ad.core.sdk.base.AdConfig
import ads.callback.AdListenerDispatcher
import ads.listener.AdEventListener
import ad.core.sdk.base.registry.provider.AdProviderRegistry
import ads.util.AdLogger
import ad.core.sdk.base.util.ratio.ProviderPicker
import java.util.LinkedHashMap

object AdDispatcher: AdManagerBase() {
    /**
     * Overwritten on every pick, even with null when the registry has no provider, so it holds
     * only the latest attempt.
     */
    private var adProvider: AdListenerDispatcher? = null

    fun loadAdSimple(
        activity: Activity,
        alias: String,
        container: ViewGroup,
        listener: AdEventListener? = null
    ) {
        loadAd(activity, alias, null, container, listener)
    }

    fun loadAd(
        activity: Activity,
        alias: String,
        ratioMap: LinkedHashMap<String, Int>? = null,
        container: ViewGroup,
        listener: AdEventListener? = null
    ) {
        // The listener is passed to attach before any provider is picked.
        attach(listener)

        loadRatioAd(activity, alias, ratioMap, container, listener)
    }

    private fun loadRatioAd(
        activity: Activity,
        alias: String,
        ratioMap: LinkedHashMap<String, Int>? = null,
        container: ViewGroup,
        listener: AdEventListener? = null
    ) {
        // A null or empty map falls back to the config default, so passing an empty map behaves
        // like passing null.
        val resolvedRatioMap = if (ratioMap.isNullOrEmpty()) {
            AdConfig.defaultRatioMap()
        } else {
            ratioMap
        }

        // Select adType by ratio
        val adProviderType = ProviderPicker.pick(alias, resolvedRatioMap)
        if (adProviderType.isNullOrEmpty()) {
            close()

            listener?.onAdFailedAll("全部请求失败或没有分配任何广告")
            return
        }

        // 直接加载广告
        val adProvider = AdProviderRegistry.getProvider(adProviderType)
        this.adProvider = adProvider
        if (adProvider == null) {
            AdLogger.d("$adProviderType ${activity.getString(R.string.no_init)}")
            // Retries recursively with the unregistered type handed to removeProvider, without
            // telling the listener about this skip.
            loadRatioAd(
                activity, alias, removeProvider(
                    resolvedRatioMap, adProviderType
                ), container, listener
            )
            return
        }

        adProvider.load(activity, adProviderType, alias, container, Callback(
            listener,
            adProviderType,
            resolvedRatioMap,
            activity,
            alias,
            container
        ))
    }

    class Callback(
        val adEventListener: AdEventListener?,
        val selectedProviderType: String,
        val resolvedRatioMap: LinkedHashMap<String, Int>,
        val activity: Activity,
        val alias: String,
        val container: ViewGroup
    ): AdEventListener {
        override fun onAdShown(adProviderType: String) {
            adEventListener?.onAdShown(adProviderType)
        }
        override fun onAdClosed(adProviderType: String) {
            // Once closed, both this and onAdFailed return early, so no retry or callback follows.
            if (isClosed()) return
            close()
            adEventListener?.onAdClosed(adProviderType)
        }

        override fun onAdClicked(adProviderType: String) {
            adEventListener?.onAdClicked(adProviderType)
        }

        override fun onAdBidResult(adProviderType: String, platformName: String, ritId: String, preEcpm: String) {
            adEventListener?.onAdBidResult(adProviderType, platformName, ritId, preEcpm)
        }

        override fun onAdStartRequest(adProviderType: String) {
            // Forwards the type this Callback was built for rather than the argument it received.
            adEventListener?.onAdStartRequest(selectedProviderType)
        }
        override fun onAdFailed(adProviderType: String, failedMsg: String?) {
            if (isClosed()) return
            // 加载失败的adType去掉
            val tempRatioMap = removeProvider(
                resolvedRatioMap, selectedProviderType
            )
            // The retry is started before the listener hears of this failure.
            loadRatioAd(activity, alias, tempRatioMap, container, adEventListener)

            adEventListener?.onAdFailed(adProviderType, failedMsg)
        }

    }

    fun releaseProvider() {
        adProvider?.release()
        adProvider = null
    }
}
