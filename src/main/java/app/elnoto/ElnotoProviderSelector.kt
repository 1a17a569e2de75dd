/*
 * Returns a new ElnotoNativeAdRenderer for the elnoto type and null otherwise; ElnotoAdProvider
 * uses it for non-express ads.
 */
package app.elnoto

import ad.core.sdk.base.provider.nativead.NativeAdPresenter
import ad.core.sdk.base.provider.nativead.ProviderSelector
import app.ad.AdTypes

/** Hands out the feed renderer for elnoto native ads. */
class ElnotoProviderSelector : ProviderSelector() {
    override fun findProvider(adProviderType: String): NativeAdPresenter? =
        if (adProviderType == AdTypes.AD_PROVIDER_TYPE_ELNOTO) ElnotoNativeAdRenderer() else null
}
