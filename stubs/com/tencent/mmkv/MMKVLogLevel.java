// Stand-in for Tencent MMKV's log level enum (the real MMKV is native code that cannot load under
// Robolectric). Only the type is used by the app.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
