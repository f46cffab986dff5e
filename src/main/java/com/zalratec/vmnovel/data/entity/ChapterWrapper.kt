package com.zalratec.vmnovel.data.entity

/**
 * A chapter laid out in the reader: its 1-based number, catalog entry and page count.
 */
class ChapterWrapper(val chapter: Int, val catalog: BookCatalogs.BookCatalog, val pageCount: Int)
