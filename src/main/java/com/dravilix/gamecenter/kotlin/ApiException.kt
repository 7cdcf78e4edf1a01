package com.dravilix.gamecenter.kotlin

/** 接口错误:[status] 为 HTTP 状态码,0 表示网络故障。 */
class ApiException(val status: Int, message: String) : Exception(message)
