/*
 * Names the four social platforms as fixed values for sign-in and sharing.
 */
package com.lemon.umeng

/** The social platforms the app signs in with or shares to. */
enum class Platform {
    QQ, QZONE, WECHAT, CIRCLE
}
