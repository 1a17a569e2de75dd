/*
 * Declares a nullable lookup from a provider type string to a NativeAdPresenter.
 */
package ad.provider.factory

import ad.core.sdk.base.provider.nativead.NativeAdPresenter

/**
 *
 *      ProviderFactory                     Provider的生产工厂(每种广告类型)
 */

abstract class ProviderFactory {

    abstract fun findProvider(adProviderType: String) :  NativeAdPresenter?

}
