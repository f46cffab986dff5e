/*
 * Declares an empty class that holds no data and defines no behavior.
 */
package com.zalratec.vmnovel.data.entity

class ListenBookEvent {

}
