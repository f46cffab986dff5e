// Stand-in for the Mintegral SDK's init callback (com.mintegral.msdk.out.SDKInitStatusListener).
package com.mintegral.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail();
}
