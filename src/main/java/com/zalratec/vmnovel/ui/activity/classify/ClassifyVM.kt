/*
 * Minimal view model for the classify and rank screen. It exposes only backCommand, which calls
 * the base finish() when the bound view triggers it.
 */
package com.zalratec.vmnovel.ui.activity.classify

import android.app.Application
import com.zalratec.vmnovel.data.network.BaseRepository
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

class ClassifyVM(application: Application) : BaseViewModel<BaseRepository>(application) {

    var backCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            finish()
        }
    })
}
