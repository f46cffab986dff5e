package com.zalratec.vmnovel.utils.manager;

import com.blankj.utilcode.util.SPUtils;

/**
 * The reader's switches: full-screen paging and turning pages with the volume keys.
 */
public class SettingManager {
    private static final String FULL_SCREEN = "full_screen_enable";
    private static final String VOLUME_FLIP = "volume_flip_enable";
    /**
     * Created eagerly; it keeps no state of its own, and every read goes to SPUtils.
     */
    private static final SettingManager INSTANCE = new SettingManager();

    public static SettingManager getInstance() { return INSTANCE; }

    public boolean isFullScreenEnable() { return SPUtils.getInstance().getBoolean(FULL_SCREEN, false); }

    public void saveFullScreenEnable(boolean enable) { SPUtils.getInstance().put(FULL_SCREEN, enable); }

    /**
     * Volume-key paging is on until turned off; full screen stays off until turned on.
     */
    public boolean isVolumeFlipEnable() { return SPUtils.getInstance().getBoolean(VOLUME_FLIP, true); }

    public void saveVolumeFlipEnable(boolean enable) { SPUtils.getInstance().put(VOLUME_FLIP, enable); }
}
