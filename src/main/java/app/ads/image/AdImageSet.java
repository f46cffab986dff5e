/*
 * Serves four images through interface m; each accessor passes one static Bitmap field and an
 * embedded string to the inherited decodeImage and returns its result.
 */
package app.ads.image;

import android.graphics.Bitmap;

import com.baidu.mobads.interfaces.m;
import com.baidu.mobads.icon.Base64ImageSet;

public class AdImageSet extends Base64ImageSet implements m {
    final String headline = "";

    final String description = "";

    final String targetUrl = "";

    final String brandName = "";

    /**
     * Static, so every instance shares these bitmap fields.
     */
    static Bitmap iconBitmap;

    static Bitmap closeBitmap;

    static Bitmap logoBitmap;

    static Bitmap placeholderBitmap;

    @Override
    public Bitmap a() {
        return decodeImage(iconBitmap,
                "");
    }

    @Override
    public Bitmap b() {

        return decodeImage(closeBitmap,
                "");
    }

    @Override
    public Bitmap k() {

        return decodeImage(logoBitmap,
                "");
    }

    @Override
    public Bitmap m() {
        // Same pattern as a(), b() and k(), with the placeholder field.
        return decodeImage(placeholderBitmap,
                "");
    }

}
