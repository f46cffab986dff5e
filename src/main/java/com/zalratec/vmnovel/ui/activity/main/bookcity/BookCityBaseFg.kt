package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.data.entity.BlockResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils

/**
 * A book-city page built on the audio channels: lazyData loads them into the channel live data,
 * which holds null when they could not be had.
 */
open class BookCityBaseFg : Fragment() {
    private val channelLiveData = MutableLiveData<List<BlockBean>?>()

    fun getChannelLiveData(): LiveData<List<BlockBean>?> = channelLiveData

    fun getResColor(id: Int): Int = resources.getColor(id, null)

    /** Loads the channels; without force, channels already loaded are kept. */
    fun lazyData(force: Boolean) {
        if (!force && channelLiveData.value != null) return
        BookApi.getInstance().getChannels(true).subscribe(object : ApiObserver<BlockResp>() {
            override fun onSuccess(t: BlockResp) {
                channelLiveData.value = if (FunUtils.isSuccess(t.code)) t.result else null
            }

            override fun onFail(msg: String) {
                super.onFail(msg)
                channelLiveData.value = null
            }

            override fun getClassType() = BlockResp::class.java
        })
    }
}
