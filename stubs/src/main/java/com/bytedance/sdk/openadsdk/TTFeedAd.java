// Stand-in for the CSJ (Pangle) ad SDK feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
