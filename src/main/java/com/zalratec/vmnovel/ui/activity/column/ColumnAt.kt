/*
 * Shows a paged book list for one block, loaded by blockId and launched through Factory.start,
 * which passes blockId and typeId as intent extras. configViews reads those extras and wires up
 * the title bar, the RecyclerView with ColumnAdp, and the refresh and load-more listeners.
 * initDatas then asks for page 1. loadColumnData calls BookApi, and setColumnData either replaces
 * or appends the list and settles the refresh layout's state. A typeId of 8 adds a header view,
 * fills it from the first page and logs taps differently.
 */
package com.zalratec.vmnovel.ui.activity.column

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BookTypeResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.ui.activity.detail.DetailAt
import com.zalratec.vmnovel.ui.commonViews.TitleView
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.LogUpUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ColumnAt : BaseActivity()
{
    override fun getLayoutId(): Int = R.layout.vw_recyclerview
    override fun getPageName():String = "书城各栏目查看更多页面"

    companion object Factory {
        //typeId有特殊用:列表用;
        fun start(context: Context, blockId: Int, typeId: Int = 0) {
            val intent = Intent(context, ColumnAt::class.java)
            intent.putExtra("blockId",blockId);
            intent.putExtra("typeId",typeId)
            context.startActivity(intent)
        }
    }

    override fun configViews() {

        if(FunUtils.isDarkTheme()){
            findViewById<TitleView>(R.id.mTitleBar).setBackgroundColor(getResColor(R.color._2A313A))
            findViewById<TitleView>(R.id.mTitleBar).setLeftSrc(R.drawable.ic_login_back);
            findViewById<RelativeLayout>(R.id.layout).setBackgroundColor(ContextCompat.getColor(this, R.color._21272E))
        }

        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById<RelativeLayout>(R.id.layout).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        blockId = intent.getIntExtra("blockId", 0);

        this.typeId = intent.getIntExtra("typeId", 0)

        findViewById<TitleView>(R.id.mTitleBar).visibility = View.VISIBLE;
        findViewById<TitleView>(R.id.mTitleBar).setShowLine(true)
        findViewById<TitleView>(R.id.mTitleBar).setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClick() {
                finish();
            }
        })

        // Inside run, this is the RecyclerView, so the activity has to be named as this@ColumnAt
        // in the click handler.
        findViewById<RecyclerView>(R.id.mRecyclerView).run {
            layoutManager = lManager
            mColumnAdp = ColumnAdp();
            mColumnAdp.headerLayout
            mColumnAdp.bindToRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView));
            mColumnAdp.setOnItemClickListener({ adapter, view, position ->
                val book = adapter.getItem(position) as Books.Book
                // The source tag joins a log constant, "-0-" and the block, so blockId 12 gives
                // LOG_SC_LIST followed by "-0-12".
                DetailAt.start(this@ColumnAt, book.book_id,LogUpUtils.LOG_SC_LIST + "-0-" + blockId,book.is_player);

                if(typeId==8){
                    LogUpUtils.userAction("榜单","书单页面" ,this@ColumnAt.findViewById<TextView?>(R.id.tvHeaderTitle)?.text.toString(),"打开小说详情页",book.book_id,book.book_name)
                    XsApp.getInstance().onEvent(AppConstants.EVENT_BOOK_LIST_OPEN_DETAIL,book.book_name+book.book_id)
                }else{
                    LogUpUtils.userAction("榜单","榜单-"+ this@ColumnAt.findViewById<TitleView>(R.id.mTitleBar).title,book.book_name,"打开小说详情页",book.book_id,book.book_name)
                }
            })
        }

        // The header is added only after the adapter exists. Its tvHeaderTitle, tvHeaderIntro and
        // tvHeaderNum views are filled by setColumnData on the first page-1 answer.
        if (typeId == 8) {
            mColumnAdp.addHeaderView(getBookShortageView())
            findViewById<TitleView>(R.id.mTitleBar).title = "书单"
        }

        // Refresh resets the field to 1. Load-more asks for the next page but leaves the field
        // unchanged; setColumnData advances it only when that page returns books.
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshListener { pageIndex = 1; loadColumnData(pageIndex) }
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnLoadMoreListener { loadColumnData(pageIndex + 1) }
    }

    override fun initDatas() {
        loadColumnData(1);
    }

    override fun initStatusBar() {
        // In dark theme the status bar gets light text on the dark title colour, and the
        // ImmersionBar state is reset first; otherwise the base activity's setup applies.
        if(FunUtils.isDarkTheme()){
            ImmersionBar.with(this).reset().statusBarDarkFont(false).statusBarColor(R.color._2A313A)
                .init()

        }else{
            super.initStatusBar()
        }
    }

    private lateinit var mColumnAdp: ColumnAdp;
    private var blockId: Int = 0;
    private var typeId: Int = 0
    /**
     * Set on the first page-1 answer in typeId 8 mode, so later refreshes leave the header texts
     * unchanged.
     */
    var isStatistics:Boolean = false
    /**
     * Makes statistics log at most once for each activity instance.
     */
    var isloadBookShortage:Boolean = false

    private var pageIndex: Int = 1;
    private val lManager = LinearLayoutManager(this)

    /**
     * The parameter shadows the pageIndex field, so callbacks see the page that was requested. The
     * loading dialog shown here is dismissed in onFinish.
     */
    private fun loadColumnData(pageIndex: Int) {
        showDialog();
        BookApi.getInstanceStatic().getBookTypeList(blockId, pageIndex).subscribe(object : ApiObserver<BookTypeResp>(){
            override fun getClassType(): Class<BookTypeResp> {
                return BookTypeResp::class.java
            }

            // A response with a non-success code still arrives here; setColumnData checks the code
            // itself.
            override fun onSuccess(resp: BookTypeResp) {
                super.onSuccess(resp)
                setColumnData(pageIndex, resp);
            }

            override fun onFinish(suc: Boolean, resp: BookTypeResp?, e: Throwable?) {
                super.onFinish(suc, resp, e)
                dismissDialog()
            }

            // Network or parse failures end both the refresh and load-more animations, because it
            // is unknown which one was running.
            override fun onError(e: Throwable) {
                super.onError(e)
                findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
            }
        })
    }

    private fun setColumnData(pageIndex: Int, resp: BookTypeResp?) {
            if (FunUtils.isSuccess(resp?.code)) {
                val result = resp?.result;
                // Page 1 comes from the first load or from a pull-to-refresh, and replaces the
                // whole list.
                if (pageIndex == 1) {
                    if (typeId == 8) {
                        if (!isStatistics) {
                            isStatistics = true
                            findViewById<TextView?>(R.id.tvHeaderTitle)?.run { setText(result?.block_name) }
                            findViewById<TextView?>(R.id.tvHeaderIntro)?.run { setText(result?.block_intro) }
                            findViewById<TextView?>(R.id.tvHeaderNum)?.run { setText("共" + result?.num + "本书") }
                        }
                    } else {
                        findViewById<TitleView>(R.id.mTitleBar).title = result?.block_name
                        // Passes the block name to statistics only when it is non-null.
                        result?.block_name?.let { statistics(result?.block_name!!) }
                    }
                    // A null book_list leaves the old items in place, while the refresh still
                    // finishes.
                    result?.book_list?.let { mColumnAdp.replaceData(it) }
                    findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
                    // Clears any earlier no-more-data state so that load-more works again after a
                    // refresh.
                    findViewById<SmartRefreshLayout>(R.id.mRefresh).setNoMoreData(false)
                } else {
                    // Example: with pages 1 and 2 loaded, a request for page 3 that returns 0
                    // books leaves the field at 2 and ends load-more with no more data.
                    if ((result?.book_list?.size ?: 0) > 0) {
                        result?.book_list?.let { mColumnAdp.addData(it) }
                        this.pageIndex = pageIndex;
                        findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
                        // The footer count check keeps repeated empty pages from stacking several
                        // bottom-line footers.
                        if (mColumnAdp.footerLayoutCount==0) {
                            val footview = LayoutInflater.from(this).inflate(R.layout.vw_footer_bottomline, null);
                            mColumnAdp.addFooterView(footview)
                        }
                    }
                }
            } else {
                // A non-success answer still ends the refresh or load-more animation.
                findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore()
            }
    }

    /**
     * Binds one Books.Book to the it_book_info row, and tolerates a null item through safe calls.
     */
    class ColumnAdp : BaseQuickAdapter<Books.Book,BaseViewHolder>( R.layout.it_book_info){
        override fun convert(helper: BaseViewHolder, book: Books.Book?) {
            helper.setGone(R.id.tv_book_grade, true)
            helper.setText(R.id.tv_book_title, book?.book_name)
                    .setText(R.id.tv_book_grade, "评分：" + book?.book_level)
                    .setText(R.id.tv_book_info, book?.book_brief)
                    .setText(R.id.tv_book_author, book?.author_name)
                    .setText(R.id.tv_book_catename, book?.category_name)

            // Only a pay_type of exactly 0 shows the free tag; any other value, or a null book,
            // shows the VIP tag.
            if (book?.pay_type == 0)
                helper.setImageResource(R.id.tag_free, R.drawable.ic_tag_free)
            else
                helper.setImageResource(R.id.tag_free, R.drawable.ic_tag_vip)

            helper.setGone(R.id.ivPlayTag,book?.is_player != 0)

            // The status text is only updated for a non-null book, so a null item keeps whatever
            // the recycled row showed before.
            if (book != null) {
                val view = helper.getView<TextView>(R.id.tv_book_status)
                FunUtils.setBookType(view,book.book_is_action)
            }
            ImgLoader.loadBookCover(helper.getView(R.id.iv_book_icon), book?.book_cover)
        }
    }

    /**
     * Inflated without a parent view; configViews adds it as the adapter header when typeId is 8.
     */
    fun getBookShortageView(): View {
        var view = LayoutInflater.from(this).inflate(R.layout.header_book_shortage, null)
        return view
    }

    /**
     * Whatever the title, the first call sets the flag, and later calls return at once. A title
     * containing neither keyword sets the flag without logging anything.
     */
    fun statistics(title:String){
        if (isloadBookShortage){
            return
        }
        isloadBookShortage = true
        if(title.contains("新书")){
            XsApp.getInstance().logPageEvent("新书页")
        }else if(title.contains("完结")){
            XsApp.getInstance().logPageEvent("完结页")
        }
    }
}
