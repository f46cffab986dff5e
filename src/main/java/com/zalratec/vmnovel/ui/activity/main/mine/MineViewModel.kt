/*
 * Backs the personal "mine" screen: it copies the locally stored user record into observable
 * fields for data binding and reloads that record from the server. onCreate fills the fields from
 * local storage only, and every onResume calls apiUserInfo. apiUserInfo calls apiLogin instead
 * when no token is stored, or when the server answers code 3000. Both requests, on success, save
 * the returned user through UserManager and then call initUserInfo, so the fields always come from
 * the stored copy. commandLogin opens a login screen or the user-info screen depending on the
 * stored login type.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.app.Application
import android.databinding.ObservableField
import android.text.TextUtils
import android.view.View
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.activity.bookcache.BookCacheManageAt
import com.zalratec.vmnovel.api.callback.ApiObserver
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.entity.RegisterResp
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.login.Login2At
import com.zalratec.vmnovel.ui.activity.login.Login4At
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import io.reactivex.annotations.NonNull
import java.util.HashMap
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus

class MineViewModel(@NonNull application: Application) : BaseViewModel<BaseModel>(application) {


    /**
     * True only when the stored login type is 2; initUserInfo recomputes it on every refresh.
     */
    var islogined = ObservableField<Boolean>(false)
    /*金币与VIP图标切换*/
    var coinVip = ObservableField<Int>(8)

    var isVip = ObservableField<Boolean>()
    var userId = ObservableField<String>("")
    var userAccount = ObservableField<String>("")
    var vip_expire = ObservableField<String>("")
    var mineCoin = ObservableField<String>()
    var userInfo = ObservableField<UserInfoResp.UserInfo>()

    /*设置*/
    var commandSet = BindingCommand<Any>(BindingAction { })
    /*书籍缓存*/
    var commandBookCache = BindingCommand<Any>(BindingAction { startActivity(BookCacheManageAt::class.java) })
    /*阅读历史*/
    var commandHistory = BindingCommand<Any>(BindingAction { })
    /*听书历史*/
    var commandAudioHistory = BindingCommand<Any>(BindingAction { })
    /*账户与支付*/
    var commandPrefs = BindingCommand<Any>(BindingAction { })
    /*邀请分成*/
    var commandInvite = BindingCommand<Any>(BindingAction { })
    /*帮助与反馈*/
    var commandFeedback = BindingCommand<Any>(BindingAction { })
    /*反馈QQ群*/
    var commandQQGroup = BindingCommand<View>(BindingAction { })
    /*个人设置*/
    var commandLogin = BindingCommand<Any>(BindingAction {
        // Login type 1 takes the login-screen branch; every other type, not only 2, opens
        // UserInfoAt.
        if(PrefsManager.getLoginInfo().login_type==1) { //游客
            // The default of 1 means the login screen still opens when the init bean or its
            // sys_conf is null; only a configured app_pay_type of 4 suppresses it.
            var paytype = 1
            val sysConf = XsApp.getInstance().getSysInitBean()?.sys_conf
            if(sysConf!=null) {
                paytype = sysConf.app_pay_type
            }
            when(paytype) {
                4 -> {
                    //支付方式为4时不打开登录页
                }
                else -> {
                    // "1" opens LoginAt and "2" opens Login2At; any other value, null included,
                    // falls to Login4At.
                    when(FunUtils.tmp_login) {
                        "1" -> {
                            startActivity(LoginAt::class.java)
                        }
                        "2" -> {
                            startActivity(Login2At::class.java)
                        }
                        else -> {
                            startActivity(Login4At::class.java)
                        }
                    }
                }
            }
        }else{
            // Started with the application instance rather than an Activity.
            UserInfoAt.start(XsApp.getInstance())
        }
    })
    var commandOrder = BindingCommand<Any>(BindingAction { })
    var commandVip = BindingCommand<Any>(BindingAction { })
    var selfView=ObservableField<String>("view")

    var commandCodeDg = BindingCommand<View>(BindingAction { })
    var commandShareDg = BindingCommand<View>(BindingAction { })
    var commandPraiseDg = BindingCommand<View>(BindingAction { })
    var viewCode = BindingCommand<View>(BindingAction { })
    var viewCoin = BindingCommand<View>(BindingAction { })
    var viewOrder = BindingCommand<View>(BindingAction { })
    var viewPraise = BindingCommand<View>(BindingAction { })
    var viewShare = BindingCommand<View>(BindingAction { })
    var viewVip = BindingCommand<View>(BindingAction { })
    var commandQQGroup2 = BindingCommand<Any>(BindingAction { })
    var commandInviteDg = BindingCommand<View>(BindingAction { })
    var commandHistoryDg2 = BindingCommand<View>(BindingAction { })

    override fun onCreate() {
        super.onCreate()
        // Fills the fields from stored data before any request, so the screen has values while
        // apiUserInfo is pending.
        initUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on each resume, so changes made on other screens appear when the user returns.
        apiUserInfo()
    }

    /** Shows the stored user at once, then reloads it from the server. */
    fun refresh() {
        initUserInfo()
        apiUserInfo()
    }

    fun initUserInfo() {

        islogined.set(PrefsManager.getLoginInfo().getLogin_type() ==2)
        var comsInfo = UserManager.getUserInfo()
        userInfo.set(comsInfo)
        // Posts the avatar on every call, so listeners receive it again even when it has not
        // changed.
        EventManager.postAccChangeEvent(comsInfo.pic)
        userId.set("ID: " + comsInfo.user_id)
        userAccount.set("账号:" + comsInfo.account)
        // Keeps the app-wide coin value in step with the stored user.
        XsApp.getInstance().setCoin(comsInfo.coin)
        // Strictly greater: coin 1000001 shows "永久VIP" with coinVip 0, while coin 1000000 shows
        // "我的书币：1000000" with coinVip 8.
        if (comsInfo.coin > 1000000) {
            coinVip.set(0)
            mineCoin.set("永久VIP")
        } else {
            coinVip.set(8)
            mineCoin.set("我的书币：" + comsInfo.coin)

        }
        // Only is_vip equal to 1 counts as VIP; the result is also written to the static
        // XsApp.isVip.
        var isBool = comsInfo.is_vip == 1
        XsApp.isVip = isBool
        if (isBool) {
            isVip.set(true)
            // The expiry text comes from the init bean's user_info, not from comsInfo, and is null
            // when that bean is missing.
            var expire = XsApp.getInstance().getSysInitBean()?.user_info?.vip_expire
            vip_expire.set(expire)
        } else {
            isVip.set(false)

            // For non-VIP users the same field shows a promotional line when tmp_mine is "4",
            // otherwise it is cleared.
            when(FunUtils.tmp_mine){
                "4"->{//会员全场免广告
                    vip_expire.set("会员全场免广告")
                }
                else->{
                    vip_expire.set("")
                }
            }

        }
    }

    /**
     * Sends an empty parameter map. On success the login info is stored before initUserInfo runs,
     * because initUserInfo reads the login type from it. Unsuccessful codes are ignored.
     */
    fun apiLogin() {
        var params  = HashMap<String, String>()
        BookApi.getInstance().login(params).subscribe(object: ApiObserver<RegisterResp>() {
            override fun onSuccess(t: RegisterResp) {
                if(FunUtils.isSuccess(t.code)) {
                    UserManager.userLogin(t.result?.login_info)
                    // Broadcasts the login so other subscribers can react before the user info is
                    // saved.
                    RxBus.getDefault().post(LoginInOrOutEvent(true))
                    UserManager.saveUserInfo(t.result?.user_info)
                    initUserInfo()
                }
            }

            override fun getClassType(): Class<RegisterResp> {
                return RegisterResp::class.java
            }
        })
    }


    /**
     * Without a stored token the user-info request is skipped in favour of apiLogin.
     */
    fun apiUserInfo() {
        if(TextUtils.isEmpty(PrefsManager.getUserToken())) {
            apiLogin()
            return
        }

        BookApi.getInstance().getUserInfo().subscribe(object  : ApiObserver<UserInfoResp>(){
            override fun onSuccess(t: UserInfoResp) {
                if(FunUtils.isSuccess(t.code)) {
                    val result = t.result
                    // A successful code with a null result leaves the fields unchanged.
                    if(result != null){
                        UserManager.saveUserInfo(result)
                        initUserInfo()
                    }
                }else{
                    // Code 3000 triggers a fresh login, which refreshes the screen on success.
                    // Other failure codes leave the screen as it is.
                    if(t.code==3000){ //未登陆
                        apiLogin()
                    }
                }
            }

            override fun getClassType(): Class<UserInfoResp> {
                return UserInfoResp::class.java
            }
        })
    }
}
