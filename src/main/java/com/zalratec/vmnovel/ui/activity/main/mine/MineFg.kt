package com.zalratec.vmnovel.ui.activity.main.mine

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.databinding.MineBinding

/**
 * The mine page in the home screen's drawer: layout fg_mine bound to a MineViewModel.
 */
class MineFg : Fragment() {
    /**
     * Created on first use in onCreateView, one per fragment, with the application as its context.
     */
    val mineVm: MineViewModel by lazy { MineViewModel(XsApp.getInstance()) }
    var binding: MineBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fg_mine, container, false)
        val mineBinding = MineBinding(null, root)
        // Host and binding are set before onCreate, so the model starts with both in place.
        mineVm.injectHost(activity)
        mineBinding.setVariable(2, mineVm)
        binding = mineBinding
        mineVm.onCreate()
        return root
    }

    override fun onResume() {
        super.onResume()
        mineVm.onResume()
    }

    override fun onDestroy() {
        // The model's onDestroy runs before clear, and both before the fragment's own teardown.
        mineVm.onDestroy()
        mineVm.clear()
        super.onDestroy()
    }
}
