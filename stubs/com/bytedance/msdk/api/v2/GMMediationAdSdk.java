// Stand-in for the GroMore ad SDK (com.bytedance.msdk): its start-up. There is no ad server behind it;
// initialising makes it ready to answer loads on the main thread, as the real SDK reports its config.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GMMediationAdSdk {
    public interface InitCallback {
        void onInitSuccess();
    }

    private static volatile Context context;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context appContext, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            context = appContext.getApplicationContext();
            callback.onInitSuccess();
        });
    }

    public static boolean isInitSuccess() {
        return context != null;
    }
}
