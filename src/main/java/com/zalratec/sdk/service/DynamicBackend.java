/*
 * Defines the backend behind the dynamic service as an init step plus two status queries. Its
 * shared FACTORY returns a new EmptyBackend on each create call.
 */
package com.zalratec.sdk.service;

import android.content.Context;

import com.zalratec.s.sdk.exception.AdSdkException;

public interface DynamicBackend {
  Factory FACTORY = new Factory() {
    @Override public DynamicBackend create() {
      return new EmptyBackend();
    }
  };

  void init(Context context);

  boolean isReady() throws AdSdkException;

  boolean isAvailable() throws AdSdkException;

  interface Factory {
    DynamicBackend create();
  }
}
