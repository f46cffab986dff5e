package com.zalratec.sdk.view.strategy;

/**
 * The indexes of the SDK's hidden values in its native core, filled by IndexLoader from
 * SdkCore.handleIndex and read back through AppLauncher.decode.
 */
public final class ViewIds {
    public static int VIEW_ID_BASE;
    public static int VIEW_ID_B, VIEW_ID_C, VIEW_ID_D, VIEW_ID_E, VIEW_ID_F, VIEW_ID_G, VIEW_ID_H, VIEW_ID_I,
            VIEW_ID_J, VIEW_ID_K, VIEW_ID_L, VIEW_ID_M, VIEW_ID_N, VIEW_ID_O, VIEW_ID_P, VIEW_ID_Q,
            VIEW_ID_R, VIEW_ID_S, VIEW_ID_T;

    /** The second set, filled on its own by IndexLoader.initSecondaryIndexes. */
    public static final class MoreViewIds {
        public static int EXTRA_ID_BASE;
        public static int EXTRA_ID_B, EXTRA_ID_C, EXTRA_ID_D, EXTRA_ID_E, EXTRA_ID_F, EXTRA_ID_G, EXTRA_ID_H, EXTRA_ID_I,
                EXTRA_ID_J, EXTRA_ID_K, EXTRA_ID_L, EXTRA_ID_M, EXTRA_ID_N, EXTRA_ID_O, EXTRA_ID_P, EXTRA_ID_Q,
                EXTRA_ID_R, EXTRA_ID_S, EXTRA_ID_T, EXTRA_ID_U, EXTRA_ID_V, EXTRA_ID_W, EXTRA_ID_X, EXTRA_ID_Y;
    }
}
