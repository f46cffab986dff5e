/*
 * Declares an empty, argument-free class carrying no fields or behavior at all.
 */
package com.zalratec.vmnovel.data.entity

class UpgradeFailEvent {
}
