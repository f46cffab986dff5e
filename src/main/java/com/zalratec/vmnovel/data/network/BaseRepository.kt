package com.zalratec.vmnovel.data.network

import me.goldze.mvvmhabit.base.BaseModel

/**
 * The model layer of the data-binding screens; they load through BookApi directly.
 */
class BaseRepository : BaseModel()
