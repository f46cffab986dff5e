package com.zalratec.vmnovel.data.entity

/**
 * The text of one chapter, from the cache or the chapter file.
 */
class LocalBean(val chapter: Int, val content: String)
