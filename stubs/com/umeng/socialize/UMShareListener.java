// Stand-in for the Umeng social SDK (com.umeng.socialize, not on Maven Central): the share
// callbacks. A Java interface so that implementers may declare the parameters nullable or not.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);

    void onCancel(SHARE_MEDIA platform);
}
