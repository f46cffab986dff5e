/*
 * Shows a placeholder message in a frame layout built from vw_no_data. The text comes from the
 * view's first styled attribute at construction, or is set later through setText. Child views can
 * be looked up through an id-to-view map that is created on first use and that clearCache empties.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zalratec.vmnovel.R

class NoDataView: FrameLayout {
    val mNoDataTv:TextView

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.vw_no_data,this, true)
        // This is bound right after inflation, and the one-argument constructor delegates here, so
        // it is set before setText can run.
        mNoDataTv = findViewById(R.id.tv_no_data) as TextView
        attrs?.let {
            val typeArray = context?.obtainStyledAttributes(it, R.styleable.NoDataView)
            typeArray?.let {
                // the text attribute is the first entry of the NoDataView styleable
                if (it.hasValue(0)){
                    val content = it.getString(0)
                    setText(content)
                }
            }
            typeArray?.recycle()
        }
    }

    public fun setText(text: String) {
        mNoDataTv.setText(text)
    }


    private var viewCache:HashMap<Int,View>?=null

    public fun findCachedView(id:Int):View?{
        when(viewCache){
            null->{
                viewCache = HashMap()
            }
        }
        // On a miss the view tree is searched and the result is stored. A null result is stored
        // too, so the next call for that id searches again.
        var v = viewCache!!.get(id)
        when(v){
            null->{
                v = findViewById(id)
                viewCache!!.put(id,v)
            }
        }
        return v
    }

    public fun clearCache(){
        viewCache?.clear()
    }
}
