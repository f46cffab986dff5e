package com.zalratec.vmnovel.data.entity

/**
 * The VIP memberships on offer.
 */
class VipOffers {
    var code: Int = 0
    var result: List<Offer>? = null

    /**
     * A row of VipPageBinding. A price of 1990 fen is shown as ¥19.90.
     */
    class Offer {
        var id: Int = 0
        var name: String = ""
        var days: Int = 0
        /** in fen */
        var price: Int = 0
    }
}

/**
 * An order for a VIP membership; pay_url is handed to the payment service.
 */
class VipOrderResp {
    var code: Int = 0
    var result: Order? = null

    /**
     * pay_url stays empty when the answer leaves it out.
     */
    class Order {
        var order_id: String = ""
        var pay_url: String = ""
    }
}
