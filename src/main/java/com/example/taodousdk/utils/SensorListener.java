package com.example.taodousdk.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.example.taodousdk.SdkConfig;

final class SensorListener implements SensorEventListener {
	public void onAccuracyChanged(Sensor paramSensor, int paramInt) {			
	}
	public void onSensorChanged(SensorEvent paramSensorEvent) {
		Sensor localSensor = paramSensorEvent.sensor;
		if (localSensor != null && localSensor.getType() == 4) {
			float[] arrayOfFloat = paramSensorEvent.values;
			SdkConfig.sensorX = arrayOfFloat[0];
			SdkConfig.sensorY = arrayOfFloat[1];
			SdkConfig.sensorZ = arrayOfFloat[2];
		}
	}
}
