// Stand-in for the drama SDK's entry point (the SDK is not on Maven Central). No video engine:
// its widgets only show the drama and report the SDK's events to the app's listener.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    private static boolean initSuccess;

    private DPSdk() {
    }

    public static void init(Context context) {
        initSuccess = context != null;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static IDPWidgetFactory factory() {
        return DramaDetailWidget::new;
    }
}
