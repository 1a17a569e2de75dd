/*
 * Maps a provider type string to a native ad presenter, or null.
 */
package ad.core.sdk.base.provider.nativead

/**
 *
 *      ProviderSelector                     Provider的生产工厂(每种广告类型)
 */

abstract class ProviderSelector {

    abstract fun findProvider(adProviderType: String) :  NativeAdPresenter?

}
