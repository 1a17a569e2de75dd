/*
 * Base for ad managers that serve one request at a time. attach opens a request with its listener,
 * close ends it and drops the listener, and subclasses read isClosed to ignore events that arrive
 * late. removeProvider gives them a copy of the weight map for retrying without a failed provider.
 */
package ad.dispatch

import ads.listener.AdBaseListener

/**
 * The state of the current request: its listener and whether it is closed.
 */
abstract class AdManagerBase {
    private var listener: AdBaseListener? = null
    private var closed = false

    /** Starts a new request for listener. */
    protected fun attach(listener: AdBaseListener?) {
        // A new attach reopens a closed manager and replaces any earlier listener.
        this.listener = listener
        closed = false
    }

    protected fun close() {
        // Set before the listener is dropped, so isClosed is true from here on until the next
        // attach.
        closed = true
        listener = null
    }

    protected fun isClosed(): Boolean = closed

    /**
     * The map with providerType's weight set to 0, so it is not picked again. It stays in the map:
     * a map emptied by removals would fall back to the default ratios and retry without end.
     */
    protected fun removeProvider(
        ratioMap: LinkedHashMap<String, Int>,
        providerType: String
    ): LinkedHashMap<String, Int> = LinkedHashMap(ratioMap).apply { put(providerType, 0) }
}
