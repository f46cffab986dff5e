package com.zalratec.vmnovel.data.entity

/**
 * Posted after a login (true) or logout (false).
 */
class LoginInOrOutEvent(var isLogin: Boolean)
