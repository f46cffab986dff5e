/*
 * Produces a blurred copy of a bitmap. It shrinks the source to 40% of each side and runs
 * RenderScript's intrinsic blur over it. The result stays at the reduced size; for example,
 * 1000x500 in gives 400x200 out.
 */
package com.example.taodousdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {
	
	private static final float SCALE_FACTOR = 0.4f;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static Bitmap blurBitmap(final Context context, final Bitmap source, final float radius) {
	    Bitmap scaledAlphaBitmap = Bitmap.createScaledBitmap(source,
	            Math.round(source.getWidth() * SCALE_FACTOR),
	            Math.round(source.getHeight() * SCALE_FACTOR),
	            false);
	    // The output bitmap is a same-size copy of the scaled input, which the blur then
	    // overwrites.
	    Bitmap blurred = Bitmap.createBitmap(scaledAlphaBitmap);

	    RenderScript rs = RenderScript.create(context);
	    ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
	    Allocation tmpIn = Allocation.createFromBitmap(rs, scaledAlphaBitmap);
	    Allocation tmpOut = Allocation.createFromBitmap(rs, blurred);
	    // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values throw.
	    blur.setRadius(radius);
	    blur.setInput(tmpIn);
	    blur.forEach(tmpOut);
	    tmpOut.copyTo(blurred);

	    return blurred;
	}
}
