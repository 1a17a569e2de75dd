// Stand-in for the drama SDK's widget factory (the SDK is not on Maven Central).
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);
}
