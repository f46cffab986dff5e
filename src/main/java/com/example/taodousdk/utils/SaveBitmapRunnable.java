/*
 * Writes a loader's downloaded bitmap as a full-quality PNG into the app's private files. The file
 * is named by the text after the URL's last slash, which is where BitmapLoader.isCached looks. A
 * null bitmap writes nothing.
 */
package com.example.taodousdk.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

class SaveBitmapRunnable implements Runnable {
	
	final BitmapLoadHandler handler;
	
	SaveBitmapRunnable(BitmapLoadHandler handler) {
		super();
		this.handler = handler;
	}

	public void run() {
		if (null != this.handler.loader.bitmap) {
			try {
				int index = this.handler.loader.imageUrl.lastIndexOf("/");
				String fileName = this.handler.loader.imageUrl.substring(index + 1);
				
				// Mode 0 is MODE_PRIVATE, which replaces any existing file with that name.
				FileOutputStream outputStream = this.handler.loader.context.openFileOutput(fileName, 0);
				this.handler.loader.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.close();
			} catch (final Exception e) {
				LogUtil.logException(e);
			}
		}
	}
}
