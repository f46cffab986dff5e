/*
 * Static shortcuts that fetch DynamicService from ServiceLocator on every call and forward both
 * status queries to it.
 */
package com.zalratec.sdk.service;

import com.zalratec.s.sdk.core.ServiceLocator;
import com.zalratec.s.sdk.exception.AdSdkException;

public final class DynamicServiceHolder {

  public static DynamicService getService() {
    // The cast assumes the locator returns a DynamicService for this key.
    return (DynamicService) ServiceLocator.getService(DynamicService.class);
  }

  public static boolean isReady() throws AdSdkException {
    return getService().isReady();
  }

  public static boolean isAvailable() throws AdSdkException {
    return getService().isAvailable();
  }

}
