// Stand-in for the drama SDK's drama-detail parameters (the SDK is not on Maven Central).
package com.bytedance.sdk.dp;

public class DPWidgetDramaDetailParams {
    DPDrama drama;
    int bottomOffset;
    int scriptTipsTopMargin = -1;
    IDPDramaListener listener;

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams drama(DPDrama drama) {
        this.drama = drama;
        return this;
    }

    public DPWidgetDramaDetailParams bottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        return this;
    }

    public DPWidgetDramaDetailParams scriptTipsTopMargin(int scriptTipsTopMargin) {
        this.scriptTipsTopMargin = scriptTipsTopMargin;
        return this;
    }

    public DPWidgetDramaDetailParams listener(IDPDramaListener listener) {
        this.listener = listener;
        return this;
    }
}
