/*
 * Defines a class without members, so every instance is interchangeable.
 */
package com.zalratec.vmnovel.data.entity

class ChapterRefreshEvent {

}
