package com.zalratec.vmnovel.data.entity

/**
 * Asks the VIP page to pay the order at payUrl.
 */
class AliPayEvent(var payUrl: String)
