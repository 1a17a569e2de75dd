/*
 * Tests that DeviceInfo prefers values stored in KvStore over reading them from the device. A
 * stored empty MAC is kept as is, while an empty stored resolution is read again from the display
 * and written back.
 */
package app.ad

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.kv.DeviceIdUtils
import app.kv.KvStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
    private lateinit var app: Application
    private val kv = KvStore.getInstance()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        ActivityManager.instance().init(app)
        kv.init(app)
    }

    @Test
    fun storedValuesWinAndOnlyMissingMacIsRead() {
        // With nothing stored, the MAC comes from DeviceIdUtils.
        assertEquals(DeviceIdUtils.getMacAddress(), DeviceInfo(app).deviceMac)
        kv.putString("androidId", "stored-id")
        kv.putString("deviceMac", "")
        kv.putLong("totalRamSize", 42L)
        val info = DeviceInfo(app)
        assertEquals("stored-id", info.getAndroidId())
        // The stored empty string counts as a value, so the MAC is not read again.
        assertEquals("", info.deviceMac)
        assertEquals(42L, info.getTotalRamSize())
    }

    @Test
    fun emptyStoredResolutionIsReadAgain() {
        kv.putString("Resolution", "")
        val metrics = app.resources.displayMetrics
        val expected = "${metrics.widthPixels}x${metrics.heightPixels}"
        assertEquals(expected, DeviceInfo(app).getDeviceResolution())
        // The freshly computed resolution replaces the empty stored one.
        assertEquals(expected, kv.getString("Resolution"))
    }

    @Test
    fun setDeviceIdIgnoresEmptyInput() {
        val info = DeviceInfo(app)
        info.setDeviceId("abc")
        // The empty id is ignored. A new DeviceInfo still sees "abc", so the id is persisted and
        // not only held in memory.
        info.setDeviceId("")
        assertEquals("abc", info.getDeviceId())
        assertEquals("abc", DeviceInfo(app).getDeviceId())
    }
}
