package com.zalratec.vmnovel.ui.activity.readsettings

import android.app.Application
import com.zalratec.vmnovel.data.network.BaseRepository
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * Model of the reading-settings screen; the screen reads and writes the settings itself.
 */
class ReadSettingViewModel(application: Application) : BaseViewModel<BaseRepository>(application)
