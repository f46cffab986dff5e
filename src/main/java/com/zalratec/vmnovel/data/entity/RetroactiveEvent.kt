/*
 * Defines an empty class whose instances hold no properties or methods.
 */
package com.zalratec.vmnovel.data.entity

class RetroactiveEvent {
}
