/*
 * Chooses one provider type by a weighted random draw over an ordered weight map, and logs the
 * choice under the request's alias.
 */
package ad.core.sdk.base.util.ratio

import ads.util.AdLogger
import kotlin.random.Random

object ProviderPicker {

    /**
     * Picks a provider type at random, each with the chance weight / sum of weights. Null when no
     * type has a weight above 0.
     */
    fun pick(alias: String, ratioMap: LinkedHashMap<String, Int>): String? {
        // Negative weights count as 0, so the total is never below 0 while the weights sum within
        // Int range. Random.nextInt needs a bound above 0, which is why a zero total returns
        // early.
        val total = ratioMap.values.sumOf { maxOf(it, 0) }
        if (total == 0) return null
        // The point falls in [0, total), and each positive weight owns a slice of that range in
        // map order. For example, with {A: 70, B: 30}, a point of 85 is not below 70, drops to 15,
        // and lands in B.
        var point = Random.nextInt(total)
        for ((type, weight) in ratioMap) {
            if (weight <= 0) continue
            if (point < weight) {
                AdLogger.d("$alias: $type")
                return type
            }
            // Moving the point past this type's slice lets the next type be tested against its own
            // weight alone.
            point -= weight
        }
        return null
    }
}
