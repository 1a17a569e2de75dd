// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the native ad loader. With no ad server behind it,
// it answers "no ad" unless ads were supplied (a test's own call) and hands them out in order.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GMUnifiedNativeAd {
    public static final int ERROR_NO_AD = 20001;
    public static final int ERROR_NOT_INIT = 20002;

    public interface LoadCallback {
        void onAdLoaded(List<GMNativeAd> ads);

        void onAdLoadedFail(int code, String message);
    }

    private static final LinkedList<GMNativeAd> supplied = new LinkedList<>();
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public static synchronized void supply(GMNativeAd ad) {
        supplied.add(ad);
    }

    /** Takes up to count supplied ads now and answers on the main thread. */
    public void loadAd(int count, LoadCallback callback) {
        List<GMNativeAd> ads = new ArrayList<>();
        synchronized (GMUnifiedNativeAd.class) {
            while (GMMediationAdSdk.isInitSuccess() && ads.size() < count && !supplied.isEmpty()) {
                GMNativeAd ad = supplied.poll();
                ad.context = context;
                ads.add(ad);
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (!GMMediationAdSdk.isInitSuccess()) {
            main.post(() -> callback.onAdLoadedFail(ERROR_NOT_INIT, "sdk not initialized"));
        } else if (ads.isEmpty()) {
            main.post(() -> callback.onAdLoadedFail(ERROR_NO_AD, "no ad for " + adUnitId));
        } else {
            main.post(() -> callback.onAdLoaded(ads));
        }
    }
}
