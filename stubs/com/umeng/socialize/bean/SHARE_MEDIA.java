// Stand-in for the Umeng social SDK (com.umeng.socialize, not on Maven Central): the platforms
// the app signs in with or shares to, plus SINA, one the app's wrappers do not handle.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
