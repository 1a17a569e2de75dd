/*
 * Interface each ad SDK provider implements. A caller hands load everything one request needs and
 * calls release when finished with the provider.
 */
package ads.callback

import android.app.Activity
import android.view.ViewGroup
import ads.listener.AdBaseListener

/**
 * What a provider of one ad SDK does: load an ad for alias into container, reporting to listener,
 * and release what it holds.
 */
interface AdEventCallback {

    fun load(
        activity: Activity,
        adProviderType: String,
        alias: String,
        container: ViewGroup,
        listener: AdBaseListener
    )

    fun release()
}
