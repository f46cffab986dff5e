// Stand-in for the Kuaishou ad SDK's video play options.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
