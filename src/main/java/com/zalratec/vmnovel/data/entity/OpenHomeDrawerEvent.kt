package com.zalratec.vmnovel.data.entity

/**
 * Opens (true) or closes (false) the home screen's drawer.
 */
class OpenHomeDrawerEvent(var isOpen: Boolean)
