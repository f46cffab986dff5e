package com.zalratec.vmnovel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens a screen through its start call from a host screen, and saves screenshots. */
final class ScreensTestSupport {
    private ScreensTestSupport() {}

    /**
     * A blank activity whose started intents Robolectric records instead of launching them.
     */
    static Activity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The screen the start call started, asserted to be of class expected, then created. */
    static <T extends Activity> ActivityController<T> open(Class<T> expected, Consumer<Activity> start) {
        Activity host = host();
        start.accept(host);
        return startedBy(host, expected);
    }

    static <T extends Activity> ActivityController<T> startedBy(Activity from, Class<T> expected) {
        // Taking the next started intent removes it from the host's queue, so each start can be
        // fetched only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from that intent so it sees the extras the start call put in.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        // Runs work posted during creation before the caller asserts on the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static SysInitBean.SysConf config() {
        // Replaces the app's init bean with an empty config each call, dropping earlier settings.
        SysInitBean bean = new SysInitBean();
        bean.setSys_conf(new SysInitBean.SysConf());
        XsApp.getInstance().setSysInitBean(bean);
        return bean.getSys_conf();
    }

    /** Draws the screen into target/screens/name.png. */
    static void screenshot(Activity activity, String name) throws Exception {
        // Pending layout and posted work run first. A decor view of width or height 0 would make
        // createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 is ignored; compress returns false on failure.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }
}
