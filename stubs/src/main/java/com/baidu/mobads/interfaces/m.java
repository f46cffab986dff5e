// Stand-in for the Baidu ad SDK's built-in ad image set interface (icon, close, logo, placeholder).
package com.baidu.mobads.interfaces;

import android.graphics.Bitmap;

public interface m {
    Bitmap a();

    Bitmap b();

    Bitmap k();

    Bitmap m();
}
