/*
 * Defines a memberless class whose instances hold no data beyond their type.
 */
package com.zalratec.vmnovel.data.entity

class WakeUpEvent {

}
