/*
 * Wraps one CommentBean in a mutable property set through the primary constructor.
 */
package com.zalratec.vmnovel.data.entity

class CommentEvent(var comment: CommentBean)
