/*
 * Holds compile-time string keys naming ad formats and one ad provider.
 */
package app.ad

object AdTypes {
    // standard ad formats
    const val AD_SPLASH = "splash"
    const val AD_BANNER = "banner"
    const val AD_INTER = "chaping"
    const val AD_REWARD = "reward_video"

    // native
    const val AD_NATIVE_BANNER = "banner_native"

    const val AD_PROVIDER_TYPE_ELNOTO = "elnoto"
}
