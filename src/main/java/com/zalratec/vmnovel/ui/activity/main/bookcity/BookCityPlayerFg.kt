/*
 * Shows a container that fills with a child BookCityItemFg once channel data arrives from the base
 * class's channel LiveData. On a non-null list it adds a child built for position 0 with the
 * audio-channel flag and hides the no-network layout; on null it shows that layout. initView runs
 * from onActivityCreated, after onCreateView has inflated the layout, so the view!! lookups can
 * reach the inflated views. The observer is registered with observeForever, kept in
 * channelObserver and removed in onDestroyView. The retry button and the first load both call
 * lazyData(true).
 */
package com.zalratec.vmnovel.ui.activity.main.bookcity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BlockBean
import com.zalratec.vmnovel.utils.FunUtils

/**
 * 说书
 */

class BookCityPlayerFg :BookCityBaseFg(){

    /**
     * Holds the last child fragment added by the channel observer and stays null until the first
     * non-null emission.
     */
    var fragment : BookCityItemFg?=null
    // Registered with each new view and removed with it
    private var channelObserver : Observer<List<BlockBean>?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vw_book_city_player, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }



    /**
     * Packs the position and isAudioChannel=true into the arguments bundle before the observer
     * adds the fragment, so they are in place when it is attached.
     */
    private fun createFragment(position : Int) :BookCityItemFg{
        val bookCityFg : BookCityItemFg = BookCityItemFg()
        val bundle : Bundle = Bundle()
        bundle.putInt("position",position)
        bundle.putBoolean("isAudioChannel",true)
        bookCityFg.arguments = bundle
        return bookCityFg
    }

    /**
     * 加载页面
     */
    private fun initView(){
        // Only the dark theme overrides the background; otherwise the layout's own background is
        // kept.
        if (FunUtils.isDarkTheme()){
            view!!.findViewById<FrameLayout>(R.id.flContainerPlayer).setBackgroundColor(getResColor(R.color._21272E))
        }
        // A top padding of the status bar height keeps the content below the status bar.
        view!!.findViewById<FrameLayout>(R.id.flContainerPlayer).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // observeForever is not tied to the view lifecycle, so the observer is stored in
        // channelObserver for removal in onDestroyView.
        getChannelLiveData().observeForever(
                 Observer<List<BlockBean>?> {
                    if(it != null){
                        fragment = createFragment(0)
                        FragmentUtils.add(fragmentManager!!, fragment!!, view!!
                            .findViewById<FrameLayout>(R.id.flContainerPlayer).id)
                    }
                     // Only null shows the no-network layout; any non-null list, even an empty
                     // one, hides it.
                     view!!
                         .findViewById<View>(R.id.noNetLayout).visibility = if (it!=null)View.GONE else View.VISIBLE
                }.also { channelObserver = it }
        )
        view!!.findViewById<TextView>(R.id.tvbutton).setOnClickListener{
            lazyData(true)
        }
        lazyData(true)
    }

    override fun onDestroyView() {
        // Without this removal a later emission would run against a destroyed view, and view!!
        // would throw.
        channelObserver?.let { getChannelLiveData().removeObserver(it) }
        super.onDestroyView()
    }
}
