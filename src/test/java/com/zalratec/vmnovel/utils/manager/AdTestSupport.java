package com.zalratec.vmnovel.utils.manager;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.api.callback.ApiObserver;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.AdInfoBean;
import com.zalratec.vmnovel.data.entity.RegisterResp;
import com.zalratec.vmnovel.data.entity.SysInitResp;
import com.zalratec.vmnovel.data.network.BookApi;
import java.util.HashMap;

/** Puts ad sources into the book server's data, signs a guest in and loads the config as the app does. */
public final class AdTestSupport {
    private AdTestSupport() {}

    /**
     * The first call for a position creates it with interval 0 and an empty sdk_list. Later calls
     * append in call order, so a repeated tag id is listed twice.
     */
    public static void addAd(BookServer server, String pos, int sdkId, String tagId) {
        JsonObject adinfo = server.data().getAsJsonObject("adinfo");
        if (!adinfo.has(pos)) {
            JsonObject position = new JsonObject();
            position.addProperty("interval", 0);
            position.add("sdk_list", new JsonArray());
            adinfo.add(pos, position);
        }
        JsonObject source = new JsonObject();
        source.addProperty("sdk_id", sdkId);
        source.addProperty("tag_id", tagId);
        adinfo.getAsJsonObject(pos).getAsJsonArray("sdk_list").add(source);
    }

    /** Gives TaoDou (merchant "7") an app id, so the app starts its SDK; its key stays the data's. */
    public static void enableTaoDou(BookServer server) {
        server.data().getAsJsonObject("ad_app").getAsJsonObject("7").addProperty("app_id", "td-app");
    }

    /**
     * Waits until the API ads asked for since loadCount are answered and their images fetched, so no
     * refill outlives the test's server (a failed image posts a toast into the next test).
     */
    public static void awaitApiAdImages(BookServer server, int loadCount) {
        // Counts every request since the server started and relies on each API ad request being
        // followed by exactly one image GET.
        waitFor(() -> AdManager.INSTANCE.getLoadCount() == loadCount
                && server.requests.stream().filter(r -> r.contains(" /api/ad/api")).count()
                == server.requests.stream().filter(r -> r.startsWith("GET /img/")).count());
    }

    /**
     * Signs in and waits for the stored token before any config call goes out.
     */
    public static void signInAndLoadConfig() {
        BookApi.getInstance().login(new HashMap<>()).subscribe(new ApiObserver<RegisterResp>() {
            @Override public Class<RegisterResp> getClassType() { return RegisterResp.class; }
            @Override public void onSuccess(RegisterResp resp) { UserManager.userLogin(resp.getResult().getLogin_info()); }
        });
        waitFor(() -> !PrefsManager.getUserToken().isEmpty());
        BookApi.getInstance().sysInit().subscribe(new ApiObserver<SysInitResp>() {
            @Override public Class<SysInitResp> getClassType() { return SysInitResp.class; }
            @Override public void onSuccess(SysInitResp resp) { XsApp.getInstance().setSysInitBean(resp.getResult()); }
        });
        BookApi.getInstance().getAdInfo().subscribe(new ApiObserver<AdInfoBean>() {
            @Override public Class<AdInfoBean> getClassType() { return AdInfoBean.class; }
            @Override public void onSuccess(AdInfoBean bean) { XsApp.getInstance().setAdInfo(bean.getResult().getAdinfo()); }
        });
        // AdManager.init runs only once both config answers are stored.
        waitFor(() -> XsApp.getInstance().getSysInitBean() != null && XsApp.getInstance().getAdInfoMap() != null);
        AdManager.INSTANCE.init(XsApp.getInstance());
    }
}
