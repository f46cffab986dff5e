/*
 * Service implementation that forwards init and both status queries to one backend, which
 * DynamicBackend.FACTORY builds in the constructor.
 */
package com.zalratec.sdk.service;

import android.content.Context;

import com.zalratec.s.sdk.core.BaseService;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdSdkException;

public class DynamicServiceImpl extends BaseService implements DynamicService {
  private DynamicBackend delegate;

  public DynamicServiceImpl() {
    super(DynamicService.class);
    // The delegate exists from construction onward, so isReady and isAvailable can be called even
    // before onInit.
    this.delegate = DynamicBackend.FACTORY.create();
  }

  @Override public void onInit(Context context) {
    // Base initialisation runs before the delegate receives the context.
    super.onInit(context);
    Logger.d("ICDSI", "init enter");

    delegate.init(context);
  }

  @Override public boolean isReady() throws AdSdkException {
    return delegate.isReady();
  }

  @Override public boolean isAvailable() throws AdSdkException {
    return delegate.isAvailable();
  }
}
