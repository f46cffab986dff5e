package com.baidu.mobads.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Base of the embedded ad images: each image is held as Base64 text and decoded on first use.
 */
public class Base64ImageSet {

    /**
     * Returns the cached bitmap if there is one, else decodes the Base64 image text; null when the
     * text is empty or not an image.
     */
    public Bitmap decodeImage(Bitmap cached, String encodedImage) {
        // This method never stores its result. The caller must keep the bitmap and pass it back in
        // to avoid decoding again.
        if (cached != null) {
            return cached;
        }
        if (TextUtils.isEmpty(encodedImage)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encodedImage, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
