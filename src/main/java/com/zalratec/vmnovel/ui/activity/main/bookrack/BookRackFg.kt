package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.os.Bundle
import android.view.View
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.ui.activity.main.HomePageFg
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.bus.RxBus

/**
 * The shelf: the books of XsApp.shuJiaList, shown again whenever the shelf is reloaded.
 */
open class BookRackFg : HomePageFg() {
    private var shelfChanged: Disposable? = null

    override fun pageTitle() = "书架"

    override fun loadRows(show: (List<String>) -> Unit) = show(bookRows(XsApp.getInstance().shuJiaList))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shelfChanged = RxBus.getDefault().toObservable(UpdateBookFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refresh() }
    }

    override fun onDestroyView() {
        shelfChanged?.dispose()
        super.onDestroyView()
    }
}
