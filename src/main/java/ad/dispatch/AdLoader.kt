/*
 * Loads an ad into a container by picking a provider for an alias from a map of weighted provider
 * names, and falls back to other providers when one fails. loadAd and loadAdWithRatio attach the
 * listener and call requestAd. requestAd asks ProviderPicker for a provider, looks up its handler
 * in AdProviderRegistry and passes the handler an AdLoadListener. A failed or unregistered
 * provider is removed from the map and requestAd runs again, until the picker returns nothing. The
 * loader's close and isClosed state decides whether late callbacks still act.
 */
package ad.dispatch

import android.app.Activity
import android.view.ViewGroup
import com.atom.yzad.core.R
import ad.core.sdk.base.AdConfig
import ads.listener.AdBidResultListener
import ad.core.sdk.base.registry.provider.AdProviderRegistry
import ads.util.AdLogger
import ad.core.sdk.base.util.ratio.ProviderPicker

/**
 * The ad loading manager class
 *
 */
object AdLoader : AdManagerBase() {

    /**
     * Wraps the caller's listener for one provider attempt. It keeps that attempt's map and
     * arguments so a failure can re-run requestAd without this provider; most callbacks are
     * forwarded unchanged.
     */
    class AdLoadListener(
        private val ratioMap: LinkedHashMap<String, Int>,
        private val adProviderType: String,
        private val activity: Activity,
        private val alias: String,
        private val container: ViewGroup,
        private val listener: AdBidResultListener?
    ) : AdBidResultListener {

        override fun onBidStart(providerType: String) {
            listener?.onBidStart(providerType)
        }

        override fun onBidEnd(providerType: String) {
            // Once close() has run, later end or failure callbacks return early, so the caller
            // gets onBidEnd at most once per closed state.
            if (isClosed()) return
            close()
            listener?.onBidEnd(providerType)
        }

        override fun onBidCached(providerType: String) {
            listener?.onBidCached(providerType)
        }

        override fun onAdLoaded(providerType: String) {
            listener?.onAdLoaded(providerType)
        }

        override fun onBidResult(
            providerType: String,
            platformName: String,
            ritId: String,
            preEcpm: String
        ) {
            listener?.onBidResult(providerType, platformName, ritId, preEcpm)
        }

        override fun onBidError(providerType: String) {
            listener?.onBidError(providerType)
        }

        override fun onAdFailed(providerType: String, failedMsg: String?) {
            // The next attempt starts before the caller hears onAdFailed, so that callback can
            // arrive after the retry has begun or after onAdFailedAll.
            if (isClosed()) return
            // This provider failed: drop it and try the remaining ones
            val map = removeProvider(ratioMap, adProviderType)
            requestAd(activity, alias, map, container, listener)
            listener?.onAdFailed(providerType, failedMsg)
        }
    }

    /**
     * delegated loading advertisements
     *
     */
    private fun requestAd(
        activity: Activity,
        alias: String,
        ratioMap: LinkedHashMap<String, Int>?,
        container: ViewGroup,
        listener: AdBidResultListener?
    ) {
        // A null or empty map falls back to the default ratios.
        val ratioMap = if (ratioMap == null || ratioMap.isEmpty())
            // If removing the last provider leaves an empty map, the next attempt restarts from
            // the defaults instead of stopping. The chain ends only when the picker returns null
            // or an empty name.
            AdConfig.defaultRatioMap()
        else
            ratioMap
        val adProviderType = ProviderPicker.pick(alias, ratioMap)
        // No provider left ends the whole request with a single onAdFailedAll.
        if (adProviderType.isNullOrEmpty()) {
            // Closing before the final callback makes any late bid-end or failure callback from an
            // earlier attempt return early.
            close()
            listener?.onAdFailedAll(
                "全部请求失败或没有分配任何广告"
            )
            return
        } else {
            var providerHandler = AdProviderRegistry.getProvider(adProviderType)
            // An unregistered provider is logged and skipped without any failure callback to the
            // caller.
            if (providerHandler == null) {
                AdLogger.d("$adProviderType ${activity.getString(R.string.no_init)}")
                val map = removeProvider(ratioMap, adProviderType)
                requestAd(activity, alias, map, container, listener)
                return
            }
            // Each attempt gets a new wrapper that carries the map it was picked from.
            providerHandler.load(
                activity,
                adProviderType,
                alias,
                container,
                AdLoadListener(ratioMap, adProviderType, activity, alias, container, listener)
            )
        }
    }

    fun loadAd(
        activity: Activity,
        alias: String,
        container: ViewGroup,
        listener: AdBidResultListener? = null
    ) {
        // Passing no ratios makes requestAd use the default map.
        loadAdWithRatio(activity, alias, null, container, listener)
    }

    fun loadAdWithRatio(
        activity: Activity,
        alias: String,
        ratioMap: LinkedHashMap<String, Int>? = null,
        container: ViewGroup,
        listener: AdBidResultListener? = null
    ) {
        // The listener is attached once per load call. Retries call requestAd directly and do not
        // attach it again.
        attach(listener)
        requestAd(activity, alias, ratioMap, container, listener)
    }
}
