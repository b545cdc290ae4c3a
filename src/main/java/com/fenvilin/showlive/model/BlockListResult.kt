package com.fenvilin.showlive.model

/**
 * Reply of the block-list request; code 200 is success and data.black_list holds the user ids.
 */
data class BlockListResult(
    val code: Int,
    val msg: String?,
    val data: BlockListData
)

data class BlockListData(
    val black_list: List<Int>
)
