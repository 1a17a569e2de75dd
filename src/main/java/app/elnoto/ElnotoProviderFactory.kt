/*
 * Returns a new ExpressAdRenderer for the elnoto type and null for any other type, so each express
 * ad gets its own renderer.
 */
package app.elnoto

import ad.core.sdk.base.provider.nativead.NativeAdPresenter
import ad.provider.factory.ProviderFactory
import app.ad.AdTypes
import app.elnoto.express.ExpressAdRenderer

/** Hands out the renderer for elnoto express (SDK-drawn) ads. */
class ElnotoProviderFactory : ProviderFactory() {
    override fun findProvider(adProviderType: String): NativeAdPresenter? =
        if (adProviderType == AdTypes.AD_PROVIDER_TYPE_ELNOTO) ExpressAdRenderer() else null
}
