/*
 * Decides whether a failed ad response should be loaded again. FACTORY builds a new
 * CountRetryPolicy for each request, with a default limit of one. EMPTY never retries and reports
 * itself as not recycled.
 */
package com.zalratec.sdk.view.handler;

import android.support.annotation.NonNull;

import com.zalratec.s.sdk.ad.response.AdResponse;
import com.zalratec.s.sdk.client.AdRequest;
import com.zalratec.s.sdk.common.recycle.Recyclable;

/**
 * 重试策略
 */
public interface AdRetryPolicy extends Recyclable {

    AdRetryPolicyFactory FACTORY = new AdRetryPolicyFactory() {
        @Override
        public AdRetryPolicy create(AdRequest adRequest) {
            // A new instance per request, because CountRetryPolicy keeps its retry count and last
            // request as fields.
            return new CountRetryPolicy();
        }
    };

    AdRetryPolicy EMPTY = new AdRetryPolicy(){
        @Override
        public boolean shouldRetry(AdResponse adResponse) {
            // Never retries, so the failure goes straight to the caller's error handling.
            return false;
        }

        @Override
        public boolean isRecycled() {
            return false;
        }

        @Override
        public boolean recycle() {
            return  false;
        }

        @NonNull
        @Override
        public String toString(){
            return "AdRetryPolicy_Empty";
        }
    };

    boolean shouldRetry(AdResponse adResponse);

    interface AdRetryPolicyFactory {
        AdRetryPolicy create(AdRequest adRequest);
    }

}
