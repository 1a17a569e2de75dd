/*
 * Builds random Chinese-style names from three fixed character pools and masks names for display.
 * Both functions are stateless, and randomName draws from kotlin.random.Random, so its results
 * differ from call to call.
 */
package lib.core.common.util

import kotlin.random.Random

/** Made-up Chinese names and their masked forms. */
object NameUtils {
    private const val SURNAMES = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何高林罗郑梁谢宋唐"
    private const val COMMON = "伟芳娜敏静丽强磊军洋勇艳杰娟涛明超秀霞平刚桂英华玉兰"
    private const val RARE = "珂翊晗骁琰彧霁璟昕颢瑾煜婕曦楠"

    /** A surname and given characters, [length] characters in all; [simple] keeps to common characters. */
    fun randomName(simple: Boolean, length: Int): String {
        val given = if (simple) COMMON else COMMON + RARE
        val name = StringBuilder().append(SURNAMES[Random.nextInt(SURNAMES.length)])
        // The surname already counts toward length. A length of 3 therefore gives the surname plus
        // two given characters, and a length of 1 or less gives the surname alone.
        while (name.length < length) {
            name.append(given[Random.nextInt(given.length)])
        }
        return name.toString()
    }

    /** Keeps the first and, past two characters, the last character; the rest become "*". */
    fun replaceName(name: String): String {
        if (name.length < 2) return name
        if (name.length == 2) return name[0] + "*"
        // For a five-character name the middle three become stars, giving the first character,
        // "***" and the last character.
        return name[0] + "*".repeat(name.length - 2) + name[name.length - 1]
    }
}
