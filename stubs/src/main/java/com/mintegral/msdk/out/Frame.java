// Stand-in for the Mintegral SDK's template frame (com.mintegral.msdk.out.Frame).
package com.mintegral.msdk.out;

public class Frame {
}
