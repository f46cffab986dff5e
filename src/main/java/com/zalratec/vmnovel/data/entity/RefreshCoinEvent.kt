/*
 * Provides a class with no fields, so instances convey only their type.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCoinEvent {

}
