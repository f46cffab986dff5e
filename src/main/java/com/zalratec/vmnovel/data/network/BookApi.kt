package com.zalratec.vmnovel.data.network

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.R
import com.google.gson.Gson
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import com.google.gson.JsonParser
import com.zalratec.vmnovel.data.entity.LocalBean
import com.zalratec.vmnovel.utils.ChapterContentUtil
import com.zalratec.vmnovel.utils.OkHttpUtil
import com.zalratec.vmnovel.utils.manager.CacheManager
import java.util.concurrent.TimeUnit

/**
 * Client of the book server. Each call sends the user's token, the app id and the push state,
 * runs on the io scheduler and hands the JSON answer to the main thread, where an ApiObserver
 * turns it into its class. The host is a setting: the stored value of the host key, else the
 * main api host, else the app_api_host resource.
 */
class BookApi private constructor(private val hostKey: String) {

    companion object {
        /** 1 when the user allows notifications, reported with every request. */
        @JvmField
        var is_push = 0

        /**
         * One Gson and one OkHttpClient are shared by every BookApi, so all hosts share the
         * client's connection pool.
         */
        private val gson = Gson()
        /**
         * A connect may wait 10 s and each read 15 s. A longer stall fails the call with an
         * IOException, which reaches onError.
         */
        private val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()

        /** Host of the static pages (agreements). */
        @JvmStatic
        val BASE_URL_STATIC: String
            get() = host(PrefKeys.staticHostKey)

        /** Key of the chapter file format (ChapterContentUtil). */
        const val CHAPTER_KEY = "YOUR_CHAPTER_KEY"

        /**
         * A new instance on each call. It keeps only the host key, and the host is read again for
         * every request, so a changed host setting applies to the next request.
         */
        @JvmStatic
        fun getInstance() = BookApi(PrefKeys.mainApiHostKey)

        @JvmStatic
        fun getInstanceAd() = BookApi(PrefKeys.adsHostKey)

        @JvmStatic
        fun getInstanceStatic() = BookApi(PrefKeys.staticHostKey)

        /**
         * Falls back from key to the main api host to the resource, and an empty stored string
         * counts as unset. Trailing slashes are cut so that joining with "/" gives one slash: a
         * stored "h/" and path "api/shelf" give "h/api/shelf".
         */
        fun host(key: String): String {
            val sp = SPUtils.getInstance()
            val value = sp.getString(key, "").ifEmpty { sp.getString(PrefKeys.mainApiHostKey, "") }
            return value.ifEmpty { XsApp.getContext().getString(R.string.app_api_host) }.trimEnd('/')
        }
    }

    /** The start-up config (SysInitResp). */
    fun sysInit(): Observable<String> = get("api/sys/init")

    /** The ad config (AdInfoBean). */
    val adInfo: Observable<String>
        get() = get("api/ad/info")

    /** A guest login, or an account login when params hold account and password (RegisterResp). */
    fun login(params: HashMap<String, String>): Observable<String> = post("api/user/login", params)

    /** The signed-in user (UserInfoResp). */
    fun getUserInfo(): Observable<String> = get("api/user/info")

    /** Reports a watched reward video: flag 1 adds listening time, else reading time (FreeTimeResp). */
    fun postVideoFreeTime(flag: Int = 0): Observable<String> = post("api/user/free_time", mapOf("flag" to flag.toString()))

    /** The user's shelf (Books). */
    fun getShelfBooks(): Observable<String> = get("api/shelf")

    /** Puts a book on the user's shelf (Books: the shelf after the change). */
    fun addShelfBook(bookId: Int): Observable<String> = post("api/shelf/add", mapOf("book_id" to bookId.toString()))

    /** A book to read next after bookId (Books with one book). */
    fun getRecommend(bookId: Int): Observable<String> = get("api/book/recommend", mapOf("book_id" to bookId.toString()))

    /** One page of a block's books (BookTypeResp). */
    fun getBookTypeList(blockId: Int, page: Int): Observable<String> =
        get("api/block/books", mapOf("block_id" to blockId.toString(), "page" to page.toString()))

    /** The categories with their book counts (CategoryResp). */
    fun getCategories(): Observable<String> = get("api/categories")

    /** Books ranked by type: 1 most read, 2 longest, 3 best scored (Books). */
    fun getRankBooks(type: Int): Observable<String> = get("api/rank", mapOf("type" to type.toString()))

    /** The book city's channels, or the audio channels (BlockResp). */
    fun getChannels(audio: Boolean): Observable<String> = get("api/channels", mapOf("audio" to if (audio) "1" else "0"))

    /** The chapters of a book (BookCatalogs). */
    fun getCatalogs(bookId: Int): Observable<String> = get("api/book/chapters", mapOf("book_id" to bookId.toString()))

    /** Likes (type 1) or un-likes (type 0) a comment of a book (BaseBean). */
    fun commentPraise(bookId: Int, commentId: Int, type: Int): Observable<String> =
        post("api/comment/praise", mapOf("book_id" to bookId.toString(), "comment_id" to commentId.toString(), "type" to type.toString()))

    /** One book (Books with that book). */
    fun getBookInfo(bookId: Int): Observable<String> = get("api/book/info", mapOf("book_id" to bookId.toString()))

    /** The VIP memberships on offer (VipOffers). */
    fun getVipOffers(bookId: Int): Observable<String> = get("api/vip/offers", mapOf("book_id" to bookId.toString()))

    /** Orders a VIP membership (VipOrderResp). */
    fun createVipOrder(offerId: Int, bookId: Int): Observable<String> =
        post("api/vip/order", mapOf("offer_id" to offerId.toString(), "book_id" to bookId.toString()))

    /** Buys a chapter with coins (UserInfoResp-like: the coins left in result.coin). */
    fun buyChapter(bookId: Int, chapterId: Int, autoBuy: Int): Observable<String> =
        post("api/book/buy_chapter", mapOf("book_id" to bookId.toString(), "chapter_id" to chapterId.toString(), "auto_buy" to autoBuy.toString()))

    /** Where to download the whole book (ReadCacheResp). */
    fun readCache(bookId: Int): Observable<String> = get("api/book/read_cache", mapOf("book_id" to bookId.toString()))

    /** Reports an ad of a position: type 0 shown, 1 clicked, 2 requested. */
    fun reportAd(type: Int, adPosition: String, sdkId: Int, tagId: String): Observable<String> =
        post("api/ad/report", mapOf("type" to type.toString(), "pos" to adPosition, "sdk_id" to sdkId.toString(), "tag_id" to tagId))

    /**
     * The text of map's chapter ("book_id", "chapter" 1-based, "chapter_id"): the cached file, else
     * the chapter file from the static host, which is then cached. Blocking.
     */
    fun getContentLocal(map: HashMap<String, Any>): LocalBean {
        // Both values must be Ints. A missing value or a String throws here before any request is
        // made.
        val bookId = map["book_id"] as Int
        val chapter = map["chapter"] as Int
        // A cached file wins and no request is made. The cache is keyed by the 1-based chapter
        // number, not by chapter_id.
        CacheManager.getInstance().getChapterFile(bookId, chapter)?.let { return LocalBean(chapter, it.readText()) }
        // Books are split into folders of 1000: book 12345 lies under /12/12345/, and chapter_id
        // is the file name. A null answer ends in an IOException.
        val data = OkHttpUtil.get(host(hostKey) + "/api/book/chapter/" + (bookId / 1000) + "/" + bookId + "/" + map["chapter_id"] + ".json")
            ?: throw IOException("chapter $chapter of book $bookId not loaded")
        // The answer's data field is decoded with CHAPTER_KEY into JSON whose content field is the
        // text. A missing field throws, and nothing is cached then.
        val content = JsonParser().parse(ChapterContentUtil.decode(JsonParser().parse(data).asJsonObject.get("data").asString, CHAPTER_KEY))
            .asJsonObject.get("content").asString
        // Cached only after decoding succeeded, so a bad answer is fetched again next time.
        CacheManager.getInstance().saveChapterFile(bookId, chapter, content)
        return LocalBean(chapter, content)
    }

    /** Reports an API ad event: is_click 0 shown, 1 clicked, 2 requested (RxJava 1, answer ignored). */
    fun adApiBack(is_click: Int, tag_id: String, x_args: String?, count: Int): rx.Observable<Any?> =
        rx1(post("api/ad/back", mapOf("is_click" to is_click.toString(), "tag_id" to tag_id, "x_args" to (x_args ?: ""), "count" to count.toString())))

    /** The API ad of an ad position and source (RxJava 1): the AdBean, or null when the server has none. */
    fun getApiAd(pos_id: Int, sdk_id: Int, tag_id: String): rx.Observable<Any?> =
        rx1(get("api/ad/api", mapOf("pos_id" to pos_id.toString(), "sdk_id" to sdk_id.toString(), "tag_id" to tag_id)))
            .map { json -> gson.fromJson(json as String, ApiAdResp::class.java).let { if (FunUtils.isSuccess(it.code)) it.result else null } }

    /**
     * Only code and result are read from the ad answer.
     */
    private class ApiAdResp(val code: Int, val result: AdBean?)

    /**
     * The request starts only when this RxJava 1 Observable is subscribed. It emits one value then
     * completes, or emits the error, on the main thread chosen by call.
     */
    private fun rx1(answer: Observable<String>): rx.Observable<Any?> = rx.Observable.create<Any?> { subscriber ->
        answer.subscribe({ subscriber.onNext(it); subscriber.onCompleted() }, { subscriber.onError(it) })
    }

    /**
     * A host that HttpUrl cannot parse makes this throw before any Observable exists. Query values
     * are encoded by HttpUrl.
     */
    private fun get(path: String, params: Map<String, String> = emptyMap()): Observable<String> {
        val url = HttpUrl.parse(host(hostKey) + "/" + path)!!.newBuilder()
        commonParams(params).forEach { (k, v) -> url.addQueryParameter(k, v) }
        return call(Request.Builder().url(url.build()).build())
    }

    /**
     * Sent as a form body with the same common fields as get.
     */
    private fun post(path: String, params: Map<String, String>): Observable<String> {
        val body = FormBody.Builder()
        commonParams(params).forEach { (k, v) -> body.add(k, v) }
        return call(Request.Builder().url(host(hostKey) + "/" + path).post(body.build()).build())
    }

    /**
     * token, app_id and is_push are read when the request is built, so a new token applies to the
     * next call. Caller params go in last and replace a common key of the same name, which keeps
     * its place in the order.
     */
    private fun commonParams(params: Map<String, String>): Map<String, String> {
        val all = LinkedHashMap<String, String>()
        all["token"] = PrefsManager.getUserToken()
        all["app_id"] = FunUtils.getAppID()
        all["is_push"] = is_push.toString()
        all.putAll(params)
        return all
    }

    /**
     * The request runs only on subscribe, on the io scheduler. A non-2xx status becomes an
     * IOException naming the path, so onError sees it instead of onNext getting an error page. use
     * closes the response on both paths.
     */
    private fun call(request: Request): Observable<String> = Observable.fromCallable {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code() + " " + request.url().encodedPath())
            // The body is read in full before the response closes.
            response.body()!!.string()
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
