/*
 * Defines a class with no members, so every instance is indistinguishable.
 */
package com.zalratec.vmnovel.data.entity

class UpdateBookFlagEvent {
}
