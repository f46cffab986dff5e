/*
 * Joins the backend operations with SdkService so that a single type serves as the service lookup
 * key.
 */
package com.zalratec.sdk.service;

import com.zalratec.s.sdk.core.SdkService;

public interface DynamicService extends DynamicBackend, SdkService {


}
