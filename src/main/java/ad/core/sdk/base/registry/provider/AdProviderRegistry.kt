/*
 * Maps each ad provider type to one dispatcher. Registering a type again replaces its earlier
 * dispatcher, and looking up a type that was never registered gives null.
 */
package ad.core.sdk.base.registry.provider

import ads.callback.AdListenerDispatcher

/** The provider registered for each ad provider type; a type without one is not initialised. */
object AdProviderRegistry {
    private val providers = HashMap<String, AdListenerDispatcher>()

    fun register(adProviderType: String, provider: AdListenerDispatcher) {
        providers[adProviderType] = provider
    }

    fun getProvider(adProviderType: String): AdListenerDispatcher? = providers[adProviderType]
}
