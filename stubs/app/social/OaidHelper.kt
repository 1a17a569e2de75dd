// Stand-in for the phone maker's OAID service (MSA), which this build does not carry.
package app.social

/**
 * The OAID comes from the phone maker's identifier service (MSA), which this build does not
 * carry, so no OAID can be read and DeviceInfo keeps it empty.
 */
object OaidHelper {
    fun getOaid(): String? = null
}
