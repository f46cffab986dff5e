package com.zalratec.vmnovel.data.entity

/**
 * The red-dot notify flag of this type has changed.
 */
class RedDotFlagEvent(var type: String)
