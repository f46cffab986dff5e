/*
 * Declares a memberless class, meaningful only through its type when passed around.
 */
package com.zalratec.vmnovel.data.entity

class ShareSuccessEvent {
}
