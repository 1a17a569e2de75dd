/*
 * Loads and shows one native ad per load call. It reports the request start, asks
 * GMUnifiedNativeAd for one ad, keeps that ad for release, and hands it to a presenter along with
 * a NativeAdListener that forwards show and click events. Every report goes through a when on the
 * listener type, so AdEventListener and AdBidResultListener get different notify helpers, and any
 * other AdBaseListener gets none. release destroys the stored ad and clears the field.
 */
package app.elnoto

import ad.core.sdk.base.provider.nativead.ProviderSelector
import ad.provider.factory.ProviderFactory
import ads.callback.AdListenerDispatcher
import ads.listener.AdBaseListener
import ads.listener.AdBidResultListener
import ads.listener.AdEventListener
import ads.listener.NativeAdListener
import android.app.Activity
import android.view.ViewGroup
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd

/**
 * The provider of elnoto ads: loads one native ad for the alias through the GroMore SDK, draws it
 * into the container and reports to AdDispatcher's AdEventListener or AdLoader's
 * AdBidResultListener. Each notify helper is picked by the task it posts (see the comments).
 */
class ElnotoAdProvider(
    private val selector: ProviderSelector,
    private val factory: ProviderFactory
) : AdListenerDispatcher() {
    /**
     * Only the most recently loaded ad is kept, and release acts on that one.
     */
    private var ad: GMNativeAd? = null

    override fun load(
        activity: Activity,
        adProviderType: String,
        alias: String,
        container: ViewGroup,
        listener: AdBaseListener
    ) {
        when (listener) {
            // StartRequestFeedTask / StartRequestForExpressTask: onAdStartRequest
            is AdEventListener -> notifyExpressAdShown(adProviderType, alias, listener)
            is AdBidResultListener -> notifySplashAdDismissed(adProviderType, alias, listener)
        }
        // Asks for a count of 1, so onAdLoaded reads only the first element.
        GMUnifiedNativeAd(activity, alias).loadAd(1, object : GMUnifiedNativeAd.LoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // Expects at least one ad in the list; any others are ignored.
                val ad = ads[0]
                this@ElnotoAdProvider.ad = ad
                // isExpressAd picks the presenter: the factory handles SDK-drawn express ads and
                // the selector handles feed layouts. When the chosen one returns null, nothing is
                // shown, but the load is still reported below.
                val presenter = if (ad.isExpressAd) factory.findProvider(adProviderType)
                else selector.findProvider(adProviderType)
                // events wraps the caller's listener, so show and click callbacks from the
                // presenter turn into notify calls for that same caller.
                presenter?.showNative(activity, adProviderType, ad, container, events(listener))
                // Runs after showNative returns, so drawing has already started when the listener
                // hears of the load.
                when (listener) {
                    // RequestSuccessTask: onAdLoaded / RequestSuccessForExpressTask: onBidEnd
                    is AdEventListener -> notifyExpressAdLoaded(adProviderType, alias, listener)
                    is AdBidResultListener -> notifySplashAdClicked(adProviderType, alias, listener)
                }
            }

            // message may be null and is passed on unchanged.
            override fun onAdLoadedFail(code: Int, message: String?) {
                when (listener) {
                    // RequestFailTask / RequestFailForExpressTask: onAdFailed
                    is AdEventListener -> notifyExpressAdFailed(adProviderType, alias, listener, code, message)
                    is AdBidResultListener -> notifySplashAdFailed(adProviderType, alias, listener, code, message)
                }
            }
        })
    }

    /**
     * A new wrapper is made on each load and captures that load's listener.
     */
    private fun events(listener: AdBaseListener) = object : NativeAdListener {
        override fun onAdShowEcpm(adProviderType: String, platformName: String, ritId: String, preEcpm: String) {
            when (listener) {
                // AdExposeTask: onAdBidResult / ExposeForExpressTask: onBidResult
                is AdEventListener -> notifyExpressAdBidWon(adProviderType, listener, platformName, ritId, preEcpm)
                is AdBidResultListener -> notifySplashAdBidWon(adProviderType, listener, platformName, ritId, preEcpm)
            }
        }

        override fun onAdClick(adProviderType: String) {
            when (listener) {
                // AdClickTask: onAdClicked / ClickForExpressTask: onBidStart
                is AdEventListener -> notifyExpressAdClicked(adProviderType, listener)
                is AdBidResultListener -> notifySplashAdLoaded(adProviderType, listener)
            }
        }
    }

    /**
     * Calling this before any load, or a second time, does nothing because ad is then null.
     */
    override fun release() {
        ad?.destroy()
        ad = null
    }
}
