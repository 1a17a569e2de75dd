/*
 * Runs KvStore against Robolectric's application. It covers typed values, named stores,
 * JSON-backed objects and lists, and importing existing SharedPreferences files. setUp must call
 * init before any put or get, and it turns the legacy import off. Only the import test turns it
 * back on, after writing its preferences, so only that test sees old values moved in.
 */
package app.kv

import android.content.Context
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KvStoreTest {
    /**
     * Every field has a default, so Item has a no-argument constructor. That matters because
     * getObject and getList receive only Item::class.java to rebuild it from.
     */
    data class Item(val name: String = "", val count: Int = 0)

    /**
     * The shared instance is bound again in setUp to each test's new application.
     */
    private val kv = KvStore.getInstance()

    @Before
    fun setUp() {
        kv.init(RuntimeEnvironment.getApplication())
        /**
         * With import off, values left in SharedPreferences do not leak into the other tests.
         */
        kv.setImportLegacyPrefs(false)
    }

    @Test
    fun typedValuesRoundTripInDefaultAndNamedStores() {
        kv.putBoolean("b", true)
        kv.putInt("i", 7)
        kv.putLong("l", 8L)
        kv.putFloat("f", 1.5f)
        kv.putDouble("d", 2.25)
        kv.putBytes("bytes", byteArrayOf(1, 2, 3))
        kv.putString("s", "v")
        kv.putStringSet("set", setOf("x", "y"))
        assertTrue(kv.getBoolean("b"))
        assertEquals(7, kv.getInt("i"))
        assertEquals(8L, kv.getLong("l"))
        assertEquals(1.5f, kv.getFloat("f"), 0f)
        assertEquals(2.25, kv.getDouble("d"), 0.0)
        assertArrayEquals(byteArrayOf(1, 2, 3), kv.getBytes("bytes"))
        assertEquals("v", kv.getString("s"))
        assertEquals(setOf("x", "y"), kv.getStringSet("set"))
        // A missing string key reads as an empty string, not null. getLongOrDefault returns the
        // default it is given.
        assertEquals("", kv.getString("missing"))
        assertEquals(-1L, kv.getLongOrDefault("missing", -1))

        // Named stores are kept apart from the default store. clearStore empties only "named", so
        // the int then falls back to the default 0.
        kv.putIntInStore("named", "i", 9)
        assertEquals(9, kv.getIntInStore("named", "i", 0))
        // "s" was written to the default store, so the "named" store does not contain it.
        assertFalse(kv.contains("named-only") || kv.containsInStore("named", "s"))
        kv.clearStore("named")
        assertEquals(0, kv.getIntInStore("named", "i", 0))
        kv.remove("s")
        assertFalse(kv.contains("s"))
    }

    @Test
    fun objectsAndListsRoundTripThroughJson() {
        kv.putObject("obj", Item("a", 1))
        assertEquals(Item("a", 1), kv.getObject("obj", Item::class.java))
        kv.putList("list", listOf(Item("a", 1), Item("b", 2)))
        assertEquals(listOf(Item("a", 1), Item("b", 2)), kv.getList("list", Item::class.java))
        assertTrue(kv.getList("none", Item::class.java).isEmpty())
    }

    @Test
    fun legacyPreferencesAreImportedAndCleared() {
        val context = RuntimeEnvironment.getApplication()
        // Both files are written before import is turned on, so the values can only reach KvStore
        // through the import.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("old", "value").putInt("n", 3).commit()
        context.getSharedPreferences("legacy", Context.MODE_PRIVATE).edit().putBoolean("flag", true).commit()
        // Turning import on copies the default preferences into the default store. It copies the
        // file "legacy" into a named store of the same name.
        kv.setImportLegacyPrefs(true)
        assertEquals("value", kv.getString("old"))
        assertEquals(3, kv.getInt("n"))
        assertTrue(kv.getBooleanInStore("legacy", "flag", false))
        // After the import, the default preferences file is left empty.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).all.isEmpty())
    }
}
