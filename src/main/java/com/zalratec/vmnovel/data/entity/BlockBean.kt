package com.zalratec.vmnovel.data.entity

import java.io.Serializable

/**
 * A block (channel) of the book city and its sub-blocks, given as comma-separated lists.
 */
class BlockBean : Serializable {
    var block_id: Int = 0
    var block_name: String = ""
    var sub_block_names: String = ""
    var sub_block_ids: String = ""
    var is_audio: Int = 0
}
