// Stand-in for the Alipay payment SDK's PayTask (the billing service): it takes no payment and
// answers every order "6001" (cancelled by the user); only a test's own call to setPaidForTest
// makes it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {}

    /** For tests only: whether the next orders are answered as paid. */
    public static void setPaidForTest(boolean paid) { paidForTest = paid; }

    /**
     * Returns at once; the SDK's call blocks during payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("memo", paidForTest ? "" : "用户取消");
        result.put("result", paidForTest ? orderInfo : "");
        return result;
    }
}
