/*
 * No-op backend in which init ignores the context, isReady is always false and isAvailable is
 * always true. Neither method throws.
 */
package com.zalratec.sdk.service;

import android.content.Context;

import com.zalratec.s.sdk.exception.AdSdkException;

public class EmptyBackend implements DynamicBackend {
  @Override public void init(Context context) {

  }

  @Override public boolean isReady() throws AdSdkException {
    return false;
  }

  @Override public boolean isAvailable() throws AdSdkException {
    return true;
  }
}
