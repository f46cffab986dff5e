/*
 * Defines a memberless class; instances are identical apart from object identity.
 */
package com.zalratec.vmnovel.data.entity

class ReLoadChapterEvent {
}
