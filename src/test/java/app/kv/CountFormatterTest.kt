/*
 * Pins the output of CountFormatter. Values up to 999999 stay as plain digits. Larger ones become
 * two-decimal 万 or 亿 amounts, and 99999999 already shows as 1.00亿.
 */
package app.kv

import org.junit.Assert.assertEquals
import org.junit.Test

class CountFormatterTest {
    @Test
    fun formatsByMagnitudeWithHalfUpOrDownRounding() {
        assertEquals("999999", CountFormatter.formatCount(999999))
        // 1234567 / 10000 = 123.4567, which rounds to 123.46.
        assertEquals("123.46万", CountFormatter.formatCount(1234567))
        assertEquals("123.50万", CountFormatter.formatCount(1235000))
        assertEquals("1.23亿", CountFormatter.formatCount(123456789))
        assertEquals("1.68亿", CountFormatter.formatCount(167800000))
        assertEquals("1.00亿", CountFormatter.formatCount(99999999))
        assertEquals("05", CountFormatter.padTwoDigits(5))
    }
}
