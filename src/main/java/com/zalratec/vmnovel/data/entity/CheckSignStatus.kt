/*
 * Declares a stateless empty class with no fields, constructor arguments or methods.
 */
package com.zalratec.vmnovel.data.entity

class CheckSignStatus {

}
