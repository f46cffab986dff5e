package com.zalratec.vmnovel.ui.activity.main

import android.app.AlertDialog
import android.app.Application
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.data.entity.UpdateBookFlagEvent
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.bus.RxBus

/**
 * The home screen's data: the shelf (XsApp.shuJiaList, announced with UpdateBookFlagEvent), the
 * time of the last back press, and books pushed to the home screen.
 */
class HomeVM(application: Application) : BaseViewModel<BaseModel>(application) {
    private var exitTime = 0L
    private var home = WeakReference<HomeAt>(null)

    fun setDisposable(disposable: Disposable) = addSubscribe(disposable)

    fun lastExitTime(): Long = exitTime

    fun saveExitTime(time: Long) {
        exitTime = time
    }

    fun initHome(homeAt: HomeAt) {
        home = WeakReference(homeAt)
        loadBooks()
    }

    fun refresh(homeAt: HomeAt) {
        loadBooks()
    }

    /** Reloads the shelf; type 1 is the reload after free listening time was granted. */
    fun loadBooks(type: Int = 0) {
        shelfAnswer(BookApi.getInstance().getShelfBooks())
    }

    /** Shelf requests made and the newest whose answer is shown: an older answer arriving late is dropped. */
    private var shelfRequests = 0
    private var shelfShown = 0

    private fun shelfAnswer(answer: Observable<String>, then: () -> Unit = {}) {
        val request = ++shelfRequests
        answer.subscribe(object : ApiObserver<Books>() {
            override fun onSuccess(t: Books) {
                if (FunUtils.isSuccess(t.code) && request > shelfShown) {
                    shelfShown = request
                    XsApp.getInstance().shuJiaList = t.result.orEmpty().toMutableList()
                    RxBus.getDefault().post(UpdateBookFlagEvent())
                    then()
                }
            }

            override fun getClassType() = Books::class.java
        })
    }

    /**
     * A value that is a tab key of this layout switches to that tab; any other value is a book id:
     * the book is put on the shelf and the shelf tab is shown.
     */
    fun initTab(homeAt: HomeAt, value: Int) {
        val tab = homeAt.tabMap.get(value)
        if (tab != null) {
            tab.performClick()
            return
        }
        shelfAnswer(BookApi.getInstance().addShelfBook(value)) {
            homeAt.tabMap.get(HomeTabEvent.TAB_SHUJIA)?.performClick()
        }
    }

    /** Offers the book the server recommends after bookId; accepting puts it on the shelf. */
    fun showRecommend(bookId: Int) {
        BookApi.getInstance().getRecommend(bookId).subscribe(object : ApiObserver<Books>() {
            override fun onSuccess(t: Books) {
                val book = t.result?.firstOrNull() ?: return
                val activity = home.get() ?: return
                AlertDialog.Builder(activity)
                    .setTitle(R.string.app_recommend_title)
                    .setMessage(book.book_name + "\n" + book.book_brief)
                    .setPositiveButton(R.string.app_recommend_add) { _, _ -> shelfAnswer(BookApi.getInstance().addShelfBook(book.book_id)) }
                    .setNegativeButton(R.string.app_cancel, null)
                    .show()
            }

            override fun getClassType() = Books::class.java
        })
    }
}
