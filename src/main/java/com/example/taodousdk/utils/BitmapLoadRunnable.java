/*
 * Background step of BitmapLoader: fetches the bitmap off the main thread, stores it on the
 * loader, then signals the loader's handler to finish on its thread.
 */
package com.example.taodousdk.utils;

class BitmapLoadRunnable implements Runnable {
	final BitmapLoader loader;
	
	BitmapLoadRunnable(BitmapLoader loader) {
		super();
		this.loader = loader;
	}

	public void run() {
		this.loader.bitmap = this.loader.fetchBitmap();
		this.loader.handler.sendEmptyMessage(-1);
	}
}
