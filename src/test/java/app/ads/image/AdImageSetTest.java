package app.ads.image;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdImageSetTest {

    @After
    public void clearImages() {
        // iconBitmap is static, so it is reset after each test to keep it from leaking into
        // others.
        AdImageSet.iconBitmap = null;
    }

    @Test
    public void imagesWithoutDataAreNullAndCachedOnesAreReturned() {
        AdImageSet images = new AdImageSet();
        assertNull(images.a());
        assertNull(images.b());
        assertNull(images.k());
        assertNull(images.m());

        // A tiny bitmap is enough, since the test checks identity, not content.
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        AdImageSet.iconBitmap = icon;
        assertSame(icon, images.a());
    }
}
