// Stand-in for Tencent MMKV (the real one is native code that cannot load under Robolectric).
// Each MMKV id is one platform SharedPreferences file; writes are applied at once, as MMKV does.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";

    private static Context context;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized String initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            instances.clear();
        }
        context = app;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * The level is only stored and nothing here logs, unlike MMKV, which passes it to its native
     * logger.
     */
    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return mmkvWithID(DEFAULT_ID, mode, cryptKey);
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID, mode, null);
    }

    /**
     * Mode and cryptKey are ignored, so nothing is encrypted or locked across processes, unlike
     * MMKV, which encrypts with the key and syncs in multi-process mode.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
            instances.put(mmapID, kv);
        }
        return kv;
    }

    /** Copies every entry of the given preferences into this store; returns how many. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Set) {
                @SuppressWarnings("unchecked") Set<String> set = (Set<String>) value;
                editor.putStringSet(key, set);
            }
        }
        editor.apply();
        return all.size();
    }

    public boolean encode(String key, byte[] value) {
        prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        return true;
    }

    public boolean encode(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public byte[] decodeBytes(String key) {
        return decodeBytes(key, null);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0.0);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    /**
     * Returns the backing preferences' map, unlike MMKV, whose getAll throws
     * UnsupportedOperationException.
     */
    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String defValue) { return prefs.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return prefs.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return this; }

    /**
     * Listeners are registered on the backing preferences and so get change calls, unlike MMKV,
     * which throws UnsupportedOperationException here.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override public Editor putString(String key, String value) { prefs.edit().putString(key, value).apply(); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).apply(); return this; }
    @Override public Editor putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); return this; }
    @Override public Editor putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); return this; }
    @Override public Editor putFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); return this; }
    @Override public Editor remove(String key) { prefs.edit().remove(key).apply(); return this; }
    @Override public Editor clear() { prefs.edit().clear().apply(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
