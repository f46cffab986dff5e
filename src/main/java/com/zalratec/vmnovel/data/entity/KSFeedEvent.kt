/*
 * Holds a single mutable, non-null adPosition string supplied at construction.
 */
package com.zalratec.vmnovel.data.entity

class KSFeedEvent {
        /**
         * Lacks an initializer, so it depends on the secondary constructor assigning it.
         */
        var adPosition: String

        constructor(adPosition:String){
            this.adPosition = adPosition
        }
}
