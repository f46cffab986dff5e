/*
 * Fills the static id fields of ViewIds and ViewIds.MoreViewIds. Each value comes from
 * SdkCore.handleIndex with four int arguments, and the BASE fields are set to 0 directly. Both
 * methods need AdClientContext.getSdkCore() to be ready. Fields with the same letter in both
 * classes, B through T, get identical arguments. The secondary set also has U through Y.
 */
package com.zalratec.sdk.view.strategy;

import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.log.Logger;

public class IndexLoader {

    /**
     * Assigns in a non-alphabetical order, which does not matter because each call stands alone.
     * If one call throws, the fields assigned before it keep their new values.
     */
    public static void initIndexes() {
        final SdkCore sdkCore = AdClientContext.getSdkCore();

        // The only field here not obtained from handleIndex.
        ViewIds.VIEW_ID_BASE = 0;
        ViewIds.VIEW_ID_B = sdkCore.handleIndex(161, 7, -1, 5);
        ViewIds.VIEW_ID_Q = sdkCore.handleIndex(49680, 15, 14, 9);
        ViewIds.VIEW_ID_D = sdkCore.handleIndex(49667, 15, 14, 9);
        ViewIds.VIEW_ID_E = sdkCore.handleIndex(4, -1, -1, 5);
        ViewIds.VIEW_ID_G = sdkCore.handleIndex(36870, 15, 12, -1);
        ViewIds.VIEW_ID_S = sdkCore.handleIndex(36882, 15, 12, -1);
        ViewIds.VIEW_ID_F = sdkCore.handleIndex(49669, 15, 14, 9);
        ViewIds.VIEW_ID_H = sdkCore.handleIndex(36871, 15, 12, -1);
        ViewIds.VIEW_ID_K = sdkCore.handleIndex(49674, 15, 14, 9);
        ViewIds.VIEW_ID_I = sdkCore.handleIndex(41480, 15, 13, 9);
        ViewIds.VIEW_ID_P = sdkCore.handleIndex(36879, 15, 12, -1);
        ViewIds.VIEW_ID_C = sdkCore.handleIndex(162, 7, 5, -1);
        ViewIds.VIEW_ID_J = sdkCore.handleIndex(49673, 15, 14, 9);
        ViewIds.VIEW_ID_N = sdkCore.handleIndex(35341, 15, 11, 9);
        ViewIds.VIEW_ID_L = sdkCore.handleIndex(35339, 15, 11, 9);
        ViewIds.VIEW_ID_M = sdkCore.handleIndex(36876, 15, 12, -1);
        ViewIds.VIEW_ID_O = sdkCore.handleIndex(49678, 15, 14, 9);
        ViewIds.VIEW_ID_R = sdkCore.handleIndex(49681, 15, 14, 9);
        ViewIds.VIEW_ID_T = sdkCore.handleIndex(49683, 15, 14, 9);

        // Logged only after every assignment above has returned.
        Logger.log("init", "srv index ok");
    }

    /**
     * Unlike initIndexes, this writes no log line when it finishes.
     */
    public static void initSecondaryIndexes() {
        final SdkCore sdkCore = AdClientContext.getSdkCore();

        ViewIds.MoreViewIds.EXTRA_ID_BASE = 0;
        ViewIds.MoreViewIds.EXTRA_ID_B = sdkCore.handleIndex(161, 7, -1, 5);
        ViewIds.MoreViewIds.EXTRA_ID_C = sdkCore.handleIndex(162, 7, 5, -1);
        ViewIds.MoreViewIds.EXTRA_ID_D = sdkCore.handleIndex(49667, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_E = sdkCore.handleIndex(4, -1, -1, 5);
        ViewIds.MoreViewIds.EXTRA_ID_F = sdkCore.handleIndex(49669, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_G = sdkCore.handleIndex(36870, 15, 12, -1);
        ViewIds.MoreViewIds.EXTRA_ID_H = sdkCore.handleIndex(36871, 15, 12, -1);
        ViewIds.MoreViewIds.EXTRA_ID_I = sdkCore.handleIndex(41480, 15, 13, 9);
        ViewIds.MoreViewIds.EXTRA_ID_J = sdkCore.handleIndex(49673, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_K = sdkCore.handleIndex(49674, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_L = sdkCore.handleIndex(35339, 15, 11, 9);
        ViewIds.MoreViewIds.EXTRA_ID_M = sdkCore.handleIndex(36876, 15, 12, -1);
        ViewIds.MoreViewIds.EXTRA_ID_N = sdkCore.handleIndex(35341, 15, 11, 9);
        ViewIds.MoreViewIds.EXTRA_ID_O = sdkCore.handleIndex(49678, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_P = sdkCore.handleIndex(36879, 15, 12, -1);
        ViewIds.MoreViewIds.EXTRA_ID_Q = sdkCore.handleIndex(49680, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_R = sdkCore.handleIndex(49681, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_S = sdkCore.handleIndex(36882, 15, 12, -1);
        ViewIds.MoreViewIds.EXTRA_ID_T = sdkCore.handleIndex(49683, 15, 14, 9);
        // U through Y exist only in MoreViewIds and have no counterpart set in initIndexes.
        ViewIds.MoreViewIds.EXTRA_ID_U = sdkCore.handleIndex(49684, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_V = sdkCore.handleIndex(49685, 15, 14, 9);
        ViewIds.MoreViewIds.EXTRA_ID_W = sdkCore.handleIndex(36886, 15, 12, -1);
        ViewIds.MoreViewIds.EXTRA_ID_X = sdkCore.handleIndex(41495, 15, 13, 9);
        ViewIds.MoreViewIds.EXTRA_ID_Y = sdkCore.handleIndex(49688, 15, 14, 9);
    }
}
