package com.lemon.playlet.bean

/** Who asks for the account info. */
class GetUserInfoParam(val userId: String?, val deviceId: String?)
