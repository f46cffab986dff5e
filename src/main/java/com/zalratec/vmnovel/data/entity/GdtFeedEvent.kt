package com.zalratec.vmnovel.data.entity

/**
 * Carries the ad position whose ads are to be loaded again; same shape as KSFeedEvent.
 */
class GdtFeedEvent(var adPosition: String)
