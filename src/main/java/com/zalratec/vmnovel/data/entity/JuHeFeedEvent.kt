package com.zalratec.vmnovel.data.entity

class JuHeFeedEvent {
    /**
     * Has no initializer, so the constructor below must assign it to compile.
     */
    var adPosition: String

    /**
     * Only constructor, requiring a non-null adPosition string when the instance is built.
     */
    constructor(adPosition: String) {
        this.adPosition = adPosition
    }
}
