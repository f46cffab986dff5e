package com.zalratec.vmnovel.data.entity

/**
 * Posted once the ad config has been re-read after a reward video extended the ad-free time.
 */
class FreeTimeBean
