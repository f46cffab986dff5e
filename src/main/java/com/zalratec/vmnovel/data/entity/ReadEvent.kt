package com.zalratec.vmnovel.data.entity

/**
 * Posted by the reader: type 1 the chapter changed (value is the 1-based chapter), 2 a page is ready.
 */
class ReadEvent(val type: Int, val value: Int)
