// Stand-in for the GroMore ad SDK (com.bytedance.msdk): one loaded native ad. The real SDK fills it from
// its server; here whoever supplies the ad (GMUnifiedNativeAd.supply) sets its content.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GMNativeAd {
    /** What the ad promotes when it is an app download. */
    public static class AppInfo {
        public String appName, authorName, permissionsUrl, privacyAgreement, versionName;
        public long packageSizeBytes;
        public Map<String, String> permissionsMap;
    }

    /** The network and price the ad was shown for. */
    public static class EcpmInfo {
        public final String adNetworkPlatformName, adNetworkRitId, preEcpm;

        public EcpmInfo(String platformName, String ritId, String preEcpm) {
            adNetworkPlatformName = platformName;
            adNetworkRitId = ritId;
            this.preEcpm = preEcpm;
        }
    }

    /** Lets the user say why the ad is unwanted. */
    public static class DislikeDialog {
        private static final String[] REASONS = {"不感兴趣", "看过了", "内容质量差"};
        private final Activity activity;
        private GMDislikeCallback callback;

        DislikeDialog(Activity activity) {
            this.activity = activity;
        }

        public void setDislikeCallback(GMDislikeCallback callback) {
            this.callback = callback;
        }

        public void showDislikeDialog() {
            new AlertDialog.Builder(activity)
                    .setItems(REASONS, (dialog, which) -> {
                        if (callback != null) callback.onSelected(which, REASONS[which]);
                    })
                    .setOnCancelListener(dialog -> {
                        if (callback != null) callback.onCancel();
                    })
                    .show();
            if (callback != null) callback.onShow();
        }
    }

    private String title, description, source, iconUrl, imageUrl, actionText;
    private List<String> imageList;
    private int adImageMode, interactionType;
    private boolean expressAd;
    private AppInfo nativeAdAppInfo;
    private EcpmInfo showEcpm;
    private GMNativeAdListener listener;
    private View expressView;
    Context context;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public List<String> getImageList() { return imageList; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }
    public String getActionText() { return actionText; }
    public void setActionText(String actionText) { this.actionText = actionText; }
    public int getAdImageMode() { return adImageMode; }
    public void setAdImageMode(int adImageMode) { this.adImageMode = adImageMode; }
    public int getInteractionType() { return interactionType; }
    public void setInteractionType(int interactionType) { this.interactionType = interactionType; }
    public boolean isExpressAd() { return expressAd; }
    public void setExpressAd(boolean expressAd) { this.expressAd = expressAd; }
    public AppInfo getNativeAdAppInfo() { return nativeAdAppInfo; }
    public void setNativeAdAppInfo(AppInfo nativeAdAppInfo) { this.nativeAdAppInfo = nativeAdAppInfo; }
    public EcpmInfo getShowEcpm() { return showEcpm; }
    public void setShowEcpm(EcpmInfo showEcpm) { this.showEcpm = showEcpm; }

    public boolean hasDislike() {
        return true;
    }

    public DislikeDialog getDislikeDialog(Activity activity) {
        return activity == null ? null : new DislikeDialog(activity);
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    /** Clicks on the given views count as ad clicks; the ad counts as shown once the container is on screen. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, GMViewBinder viewBinder) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
        }
        container.post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    /** Builds the view of an express (SDK-drawn) ad: its title as text. */
    public void render() {
        // The GroMore SDK draws an express ad and reports the outcome through its render
        // callbacks. Here no callback is made: the view is just a TextView of the title, built at
        // once. It is built only if loadAd has set the context.
        if (expressView == null && context != null) {
            TextView view = new TextView(context);
            view.setText(title);
            expressView = view;
        }
    }

    public View getExpressView() {
        return expressView;
    }

    public void destroy() {
        listener = null;
        expressView = null;
    }
}
