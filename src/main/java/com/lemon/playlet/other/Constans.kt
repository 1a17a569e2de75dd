/*
 * Holds app-wide storage keys, bundled web page URLs, chat sender codes and collection codes as
 * compile-time constants.
 */
package com.lemon.playlet.other

/**
 * 应用全局常量
 */
object Constans {
    // 存储键
    const val PRIVACY_SWITCH = "privacy_switch"
    const val PRIVACY_POLICY_AGREED = "privacy_policy_agreed"
    const val NEED_SHOW_GUIDE = "need_show_guide"
    
    // Web协议URL
    const val PROTOCOL_USER_URL = "file:///android_asset/web/user_protocol.html"
    const val PROTOCOL_PRIVACY_URL = "file:///android_asset/web/privacy.html"
    const val PROTOCOL_PAY_URL = "file:///android_asset/web/pay_protocol.html"
    const val PROTOCOL_LOGOUT_URL = "file:///android_asset/web/logout_protocol.html"
    
    // 用户相关
    const val USER_TOKEN = "userToken"
    const val USER_ID = "userId"
    const val WX_ACCESS_TOKEN = "WX_ACCESS_TOKEN"
    const val WX_CODE = "WX_CODE"
    
    // 聊天消息类型
    const val CHAT_TYPE_USER = 1
    const val CHAT_TYPE_AI = 2

    // 收藏标签
    const val TAB_MENUID_COLLECT = "0"
    const val TAB_MENUID_COLLECT_ADD = 1
    const val TAB_MENUID_COLLECT_REMOVE = 2

}
