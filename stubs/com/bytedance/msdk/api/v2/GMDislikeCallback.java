// Stand-in for the GroMore ad SDK (com.bytedance.msdk): what the user did in an ad's dislike dialog.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
