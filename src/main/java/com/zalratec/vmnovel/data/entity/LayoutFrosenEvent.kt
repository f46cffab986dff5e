package com.zalratec.vmnovel.data.entity

/**
 * The seek bar is being dragged (true) or let go (false); the page holding it stops or resumes
 * its own scrolling.
 */
class LayoutFrosenEvent(var isFrosen: Boolean)
