package com.zalratec.s.sdk.client.data;

public interface AdDataBinder<T> {
    /**
     * Binds this ad to the client's views in parameters. Its events go to listener.
     */
    T bindAdData(BindParameters parameters, AdDataListener listener);
}
