/*
 * Provides an empty class with no state and no methods of its own.
 */
package com.zalratec.vmnovel.data.entity

class TokenFailedEvent {

}
