/*
 * Supplies the fallback weights: the single provider type AdTypes.AD_PROVIDER_TYPE_ELNOTO at
 * weight 100, as a new map on every call.
 */
package ad.core.sdk.base

import app.ad.AdTypes

object AdConfig {

    /** Provider type -> weight, used when a request brings no ratio map of its own. */
    fun defaultRatioMap(): LinkedHashMap<String, Int> = linkedMapOf(AdTypes.AD_PROVIDER_TYPE_ELNOTO to 100)
}
