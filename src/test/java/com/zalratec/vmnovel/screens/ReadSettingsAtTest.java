package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.screens.ScreensTestSupport.open;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.fontsettings.FontSettingsAt;
import com.zalratec.vmnovel.ui.activity.readflipmodeselect.FlipModeActivity;
import com.zalratec.vmnovel.ui.activity.readsettings.ReadSettingsAt;
import com.zalratec.vmnovel.ui.activity.settings.SettingsItemView;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.SettingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadSettingsAtTest {
    /**
     * The third child of a settings row carries the drawable id of its on/off icon as its tag.
     */
    private static Object icon(ReadSettingsAt page, int row) {
        return ((SettingsItemView) page.findViewById(row)).getChildAt(2).getTag();
    }

    @Test
    public void togglesSaveAndShowTheirState() throws Exception {
        ActivityController<ReadSettingsAt> controller = open(ReadSettingsAt.class, ReadSettingsAt.Companion::start);
        ReadSettingsAt page = controller.get();
        ScreensTestSupport.screenshot(page, "read_settings");
        // Each click flips one setting. Rotation lock and keep-screen-on start off; volume flip
        // starts on.
        page.findViewById(R.id.sv_screen_rotation).performClick();
        page.findViewById(R.id.vw_creenKeepOn).performClick();
        page.findViewById(R.id.sv_volume_flip).performClick();
        assertTrue(PrefsManager.isScreenRotationLock());
        assertTrue(PrefsManager.isKeepScreenOn());
        assertFalse(SettingManager.getInstance().isVolumeFlipEnable());
        assertEquals(R.drawable.ic_status_open, icon(page, R.id.vw_creenKeepOn));
        assertEquals(R.drawable.ic_status_close, icon(page, R.id.sv_volume_flip));

        page.findViewById(R.id.sv_flip).performClick();
        FlipModeActivity flip = startedBy(page, FlipModeActivity.class).get();
        ((LinearLayout) flip.findViewById(R.id.llChoices)).getChildAt(3).performClick();
        // Choice index 3 stores flip style 3, which the row shows as 上下滚动.
        assertEquals(3, PrefsManager.getFlipStyle());
        // The row descriptions are only refreshed on resume.
        controller.pause().resume();
        assertEquals("上下滚动", ((SettingsItemView) page.findViewById(R.id.sv_flip)).getDesc());

        // Full screen is refused while flip style 3 is active: a toast appears and the setting
        // stays off. With style 1 it turns on.
        page.findViewById(R.id.sv_full_screen).performClick();
        assertEquals("设置失败! 滚动翻书 不支持 全屏翻页", ShadowToast.getTextOfLatestToast());
        assertFalse(SettingManager.getInstance().isFullScreenEnable());
        PrefsManager.setFlipStyle(1);
        page.findViewById(R.id.sv_full_screen).performClick();
        assertTrue(SettingManager.getInstance().isFullScreenEnable());
        assertEquals(R.drawable.ic_status_open, icon(page, R.id.sv_full_screen));

        page.findViewById(R.id.sv_font).performClick();
        FontSettingsAt font = startedBy(page, FontSettingsAt.class).get();
        ((LinearLayout) font.findViewById(R.id.llChoices)).getChildAt(0).performClick();
        // Picking a font closes the font page; the new name shows after the settings page resumes.
        assertTrue(font.isFinishing());
        controller.pause().resume();
        assertEquals("系统字体", ((SettingsItemView) page.findViewById(R.id.sv_font)).getDesc());
    }
}
