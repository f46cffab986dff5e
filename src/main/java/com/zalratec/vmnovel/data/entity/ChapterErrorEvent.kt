/*
 * Declares an empty class; an instance holds no fields or behavior.
 */
package com.zalratec.vmnovel.data.entity

class ChapterErrorEvent {}
