package app.ads.image;

import android.graphics.Bitmap;

import com.baidu.mobads.interfaces.m;
import com.baidu.mobads.icon.w;

public class AdImageSet extends w implements m {
    final String headline = "";

    final String description = "";

    final String targetUrl = "";

    final String brandName = "";

    static Bitmap iconBitmap;

    static Bitmap closeBitmap;

    static Bitmap logoBitmap;

    static Bitmap placeholderBitmap;

    @Override
    public Bitmap a() {
        return a(iconBitmap,
                "");
    }

    @Override
    public Bitmap b() {

        return a(closeBitmap,
                "");
    }

    @Override
    public Bitmap k() {

        return a(logoBitmap,
                "");
    }

    @Override
    public Bitmap m() {
        return a(placeholderBitmap,
                "");
    }

}
