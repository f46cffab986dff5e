/*
 * Runs on the loader's creating thread after a background fetch finishes. It reports how long the
 * download took and passes the bitmap, which may be null, to the loader's callback. It then queues
 * a background save of the bitmap to the file cache.
 */
package com.example.taodousdk.utils;

import android.os.Handler;
import android.os.Message;

import com.example.taodousdk.http.RequestExecutor;
import com.example.taodousdk.http.TaoDouRequestImpl;

class BitmapLoadHandler extends Handler {


	final BitmapLoader loader;
	
	BitmapLoadHandler(BitmapLoader loader) {
		super();
		this.loader = loader;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// startTime is set only on the network path in BitmapLoader.load, so the measured duration
		// covers the fetch plus message delivery.
		final long duration = System.currentTimeMillis() - this.loader.startTime;
		
		LogUtil.log(this.loader.tag, "图片花费的时间 = " + duration);
		TaoDouRequestImpl.getInstance().reportDownload(this.loader.adId, this.loader.imageUrl, duration);
		
		this.loader.notifyCallback();
		
		RequestExecutor.execute(new SaveBitmapRunnable(this));
		
	}
}
