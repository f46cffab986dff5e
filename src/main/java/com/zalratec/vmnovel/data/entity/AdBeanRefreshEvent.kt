/*
 * Defines a memberless class, so instances carry no data beyond their type.
 */
package com.zalratec.vmnovel.data.entity

class AdBeanRefreshEvent {
}
