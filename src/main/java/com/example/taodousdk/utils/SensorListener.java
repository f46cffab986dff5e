package com.example.taodousdk.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.example.taodousdk.SdkConfig2;

final class SensorListener implements SensorEventListener {
	public void onAccuracyChanged(Sensor paramSensor, int paramInt) {			
	}
	public void onSensorChanged(SensorEvent paramSensorEvent) {
		Sensor localSensor = paramSensorEvent.sensor;
		if (localSensor != null && localSensor.getType() == 4) {
			float[] arrayOfFloat = paramSensorEvent.values;
			SdkConfig2.downX = arrayOfFloat[0];
			SdkConfig2.downY = arrayOfFloat[1];
			SdkConfig2.upX = arrayOfFloat[2];
		}
	}
}
