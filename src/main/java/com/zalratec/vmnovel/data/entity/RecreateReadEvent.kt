/*
 * Declares an empty class, carrying nothing but its type to receivers.
 */
package com.zalratec.vmnovel.data.entity

class RecreateReadEvent {
}
