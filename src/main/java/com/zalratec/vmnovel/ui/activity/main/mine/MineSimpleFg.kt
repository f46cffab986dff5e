package com.zalratec.vmnovel.ui.activity.main.mine

import android.databinding.Observable
import android.os.Bundle
import android.view.View
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.activity.main.HomePageFg

/**
 * The user's page: nickname, ID and coins as MineViewModel has them, the stored user at once and
 * then the server's (a guest sign-in when there is no user yet).
 */
open class MineSimpleFg : HomePageFg() {
    val mineVm: MineViewModel by lazy { MineViewModel(XsApp.getInstance()) }

    override fun pageTitle() = "我的"

    /**
     * Always three rows, nickname, ID and coins, in that order; a missing value is an empty row.
     */
    override fun loadRows(show: (List<Row>) -> Unit) =
        show(listOf(mineVm.userInfo.get()?.nickname.orEmpty(), mineVm.userId.get().orEmpty(), mineVm.mineCoin.get().orEmpty()).map { Row(it) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A change to userId or mineCoin reloads every row. userInfo is not watched, so a new
        // nickname alone does not show.
        val changed = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = refresh()
        }
        mineVm.userId.addOnPropertyChangedCallback(changed)
        mineVm.mineCoin.addOnPropertyChangedCallback(changed)
        // The callbacks are added before onCreate, so values it sets are not missed.
        mineVm.onCreate()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mineVm.onResume()
    }
}
