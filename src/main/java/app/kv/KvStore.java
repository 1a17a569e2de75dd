package app.kv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.json.GsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * MMKV 封装的单例键值存储：不带 storeName 的方法使用默认实例，
 * 带 storeName 的方法使用以 storeName 为 id 的独立 MMKV 实例。
 */
public class KvStore {
    /**
     * Passed to MMKV as its cryptKey argument, and only when useCryptKey is true.
     */
    private String cryptKey;
    private boolean importLegacyPrefs;
    private boolean useCryptKey;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile KvStore instance;
    private WeakReference<Context> appContext;


    private KvStore() {
    }

    /** 单例获取 */
    public static KvStore getInstance() {
        if (instance == null) {
            synchronized (KvStore.class) {
                if (instance == null) {
                    instance = new KvStore();
                }
            }
        }
        return instance;
    }

    /** 保存 Context 并初始化 MMKV */
    public void init(Context context) {
        this.appContext = new WeakReference<>(context);
        MMKV.initialize(context);
    }

    /** 存 Boolean（默认 store） */
    public void putBoolean(String key, boolean value) {
        // The default-store methods and their InStore twins differ only in which instance store()
        // resolves; null or empty storeName both mean the default instance.
        defaultStore().putBoolean(key, value);
    }

    /** 在指定 store 中存 Boolean */
    public void putBooleanInStore(String storeName, String key, boolean value) {
        store(storeName).putBoolean(key, value);
    }

    /** 存 byte[]（默认 store） */
    public void putBytes(String key, byte[] value) {
        defaultStore().encode(key, value);
    }

    /** 存 double（默认 store） */
    public void putDouble(String key, double value) {
        defaultStore().encode(key, value);
    }

    /** 存 float（默认 store） */
    public void putFloat(String key, float value) {
        defaultStore().putFloat(key, value);
    }

    /** 在指定 store 中存 float */
    public void putFloatInStore(String storeName, String key, float value) {
        store(storeName).putFloat(key, value);
    }

    /** 存 int（默认 store） */
    public void putInt(String key, int value) {
        defaultStore().putInt(key, value);
    }

    /** 在指定 store 中存 int */
    public void putIntInStore(String storeName, String key, int value) {
        store(storeName).putInt(key, value);
    }

    /** 存 long（默认 store） */
    public void putLong(String key, long value) {
        defaultStore().putLong(key, value);
    }

    /** 在指定 store 中存 long */
    public void putLongInStore(String storeName, String key, long value) {
        store(storeName).putLong(key, value);
    }

    /** 存 String（默认 store） */
    public void putString(String key, String value) {
        defaultStore().putString(key, value);
    }

    /** 在指定 store 中存 String */
    public void putStringInStore(String storeName, String key, String value) {
        store(storeName).putString(key, value);
    }

    /** 存 Set<String>（默认 store） */
    public void putStringSet(String key, Set<String> values) {
        defaultStore().putStringSet(key, values);
    }

    /** 在指定 store 中存 Set<String> */
    public void putStringSetInStore(String storeName, String key, Set<String> values) {
        store(storeName).putStringSet(key, values);
    }

    /** 移除 key（默认 store） */
    public void remove(String key) {
        defaultStore().remove(key);
    }

    /** 在指定 store 中移除 key */
    public void removeInStore(String storeName, String key) {
        store(storeName).remove(key);
    }

    /** 清空（默认 store） */
    public void clear() {
        defaultStore().clear();
    }

    /**
     * 配置获取 MMKV 实例时是否附带额外参数
     *
     * @param enable 为 true 时，cryptKey 作为 MMKV 的 cryptKey 参数传入
     * @param cryptKey 传给 MMKV 的 cryptKey 参数，enable 为 false 时不使用
     */
    public void configure(boolean enable, String cryptKey) {
        this.useCryptKey = enable;
        this.cryptKey = cryptKey;
    }

    /** 清空指定 store */
    public void clearStore(String storeName) {
        store(storeName).clear();
    }

    /** 设置 MMKV log 等级（代理） */
    public void setLogLevel(MMKVLogLevel logLevel) {
        MMKV.setLogLevel(logLevel);
    }

    /** 是否包含 key（默认 store） */
    public boolean contains(String key) {
        return defaultStore().contains(key);
    }

    /**
     * When true, every store() call runs the SharedPreferences import, not just the first.
     */
    public void setImportLegacyPrefs(boolean importLegacyPrefs) {
        this.importLegacyPrefs = importLegacyPrefs;
    }

    /** 在指定 store 中判断 key */
    public boolean containsInStore(String storeName, String key) {
        return store(storeName).contains(key);
    }

    /** 获取 boolean（默认 store，不带默认值，返回 false 作为缺省） */
    public boolean getBoolean(String key) {
        return defaultStore().getBoolean(key, false);
    }

    /** 获取 boolean（默认 store，带默认值） */
    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return defaultStore().getBoolean(key, defaultValue);
    }

    /** 在指定 store 中获取 boolean（带默认值） */
    public boolean getBooleanInStore(String storeName, String key, boolean defaultValue) {
        return store(storeName).getBoolean(key, defaultValue);
    }

    /** 获取 byte[]（默认 store） */
    public byte[] getBytes(String key) {
        return defaultStore().decodeBytes(key);
    }

    /** 获取 byte[]（默认 store，带默认值） */
    public byte[] getBytesOrDefault(String key, byte[] defaultValue) {
        return defaultStore().decodeBytes(key, defaultValue);
    }

    /** 在指定 store 中获取 byte[]（带默认值） */
    public byte[] getBytesInStore(String storeName, String key, byte[] defaultValue) {
        return store(storeName).decodeBytes(key, defaultValue);
    }

    /** 获取 double（默认 store，默认 0.0） */
    public double getDouble(String key) {
        return defaultStore().decodeDouble(key);
    }

    /** 获取 double（默认 store，带默认值） */
    public double getDoubleOrDefault(String key, double defaultValue) {
        return defaultStore().decodeDouble(key, defaultValue);
    }

    /** 在指定 store 中获取 double（带默认值） */
    public double getDoubleInStore(String storeName, String key, double defaultValue) {
        return store(storeName).decodeDouble(key, defaultValue);
    }

    /** 获取 float（默认 store，默认 0f） */
    public float getFloat(String key) {
        return defaultStore().getFloat(key, 0f);
    }

    /** 获取 float（默认 store，带默认值） */
    public float getFloatOrDefault(String key, float defaultValue) {
        return defaultStore().getFloat(key, defaultValue);
    }

    /** 在指定 store 中获取 float（带默认值） */
    public float getFloatInStore(String storeName, String key, float defaultValue) {
        return store(storeName).getFloat(key, defaultValue);
    }

    /** 获取 int（默认 store，默认 0） */
    public int getInt(String key) {
        return defaultStore().getInt(key, 0);
    }

    /** 获取 int（默认 store，带默认值） */
    public int getIntOrDefault(String key, int defaultValue) {
        return defaultStore().getInt(key, defaultValue);
    }

    /** 在指定 store 中获取 int（带默认值） */
    public int getIntInStore(String storeName, String key, int defaultValue) {
        return store(storeName).getInt(key, defaultValue);
    }

    /** 获取 long（默认 store，默认 0L） */
    public long getLong(String key) {
        return defaultStore().getLong(key, 0L);
    }

    /** 获取 long（默认 store，带默认值） */
    public long getLongOrDefault(String key, long defaultValue) {
        return defaultStore().getLong(key, defaultValue);
    }

    /** 在指定 store 中获取 long（带默认值） */
    public long getLongInStore(String storeName, String key, long defaultValue) {
        return store(storeName).getLong(key, defaultValue);
    }

    /** 获取默认 MMKV 实例 */
    public MMKV defaultStore() {
        return store(null);
    }

    /**
     * 根据命名空间（storeName）返回对应的 MMKV 实例。
     * - 为 null 或空时返回默认实例
     * - 否则返回（或创建）以 storeName 为 id 的独立实例
     */
    public MMKV store(String storeName) {
        // 1. 根据条件获取基础MMKV实例
        MMKV mmkv = TextUtils.isEmpty(storeName)
                ? (useCryptKey
                ? MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, cryptKey)
                : MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null))
                : (useCryptKey
                ? MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE, cryptKey)
                : MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE));

        // 2. 开启导入时，每次访问都将对应的SharedPreferences数据导入
        if (importLegacyPrefs) {
            // appContext is read here, so init must have been called before enabling import, or
            // get() has nothing to return.
            SharedPreferences sp;
            if (TextUtils.isEmpty(storeName)) {
                // 默认SharedPreferences
                sp = PreferenceManager.getDefaultSharedPreferences(appContext.get());
            } else {
                // 对应storeName的SharedPreferences
                sp = appContext.get().getSharedPreferences(storeName, Context.MODE_PRIVATE);
            }
            // 将sp的数据导入到mmkv中
            mmkv.importFromSharedPreferences(sp);

            // 导入后清理SharedPreferences数据
            sp.edit().clear().apply();
        }
        return mmkv;
    }

    /** 将对象存为 JSON（默认 store） */
    public void putObject(String key, Object value) {
        putString(key, GsonUtils.getGson().toJson(value));
    }

    /** 以 Class<T> 方式从 JSON 中恢复对象（默认 store） */
    public <T> T getObject(String key, Class<T> clazz) {
        // A missing key yields "" from getString, which Gson turns into null rather than a
        // default object.
        String json = getString(key);
        return GsonUtils.getGson().fromJson(json, clazz);
    }

    /** 将 List 存为 JSON（默认 store） */
    public <T> void putList(String key, List<T> list) {
        putString(key, GsonUtils.getGson().toJson(list));
    }

    /**
     * 获取List，如果之前没存进去，返回空列表
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        // Each element is decoded with clazz on its own, because decoding the whole string as a
        // List would lose T to erasure. Stored JSON that is not an array makes getAsJsonArray
        // throw.
        String json = getString(key);
        List<T> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GsonUtils.getGson().fromJson(element, clazz));
            }
        }
        return list;
    }

    /** 获取 String（默认 store，无默认值） */
    public String getString(String key) {
        // A missing key returns "", never null.
        return defaultStore().getString(key, "");
    }

    /** 获取 String（默认 store，带默认值） */
    public String getStringOrDefault(String key, String defaultValue) {
        return defaultStore().getString(key, defaultValue);
    }

    /** 在指定 store 中获取 String（带默认值） */
    public String getStringInStore(String storeName, String key, String defaultValue) {
        return store(storeName).getString(key, defaultValue);
    }

    /** 获取 Set<String>（默认 store，返回空集合作为默认） */
    public Set<String> getStringSet(String key) {
        // A new empty set per call, so callers never share or mutate a common default.
        return defaultStore().getStringSet(key, new LinkedHashSet<>());
    }

    /** 获取 Set<String>（默认 store，带默认值） */
    public Set<String> getStringSetOrDefault(String key, Set<String> defaultValue) {
        return defaultStore().getStringSet(key, defaultValue);
    }

    /** 在指定 store 中获取 Set<String>（带默认值） */
    public Set<String> getStringSetInStore(String storeName, String key, Set<String> defaultValue) {
        return store(storeName).getStringSet(key, defaultValue);
    }



}
