/*
 * Copies the three axis values of each gyroscope reading into SdkConfig's shared sensor fields,
 * overwriting the previous reading. Events from other sensor types are ignored.
 */
package com.example.taodousdk.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.example.taodousdk.SdkConfig;

final class SensorListener implements SensorEventListener {
	public void onAccuracyChanged(Sensor sensor, int accuracy) {			
	}
	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		if (sensor != null && sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			float[] values = event.values;
			SdkConfig.sensorX = values[0];
			SdkConfig.sensorY = values[1];
			SdkConfig.sensorZ = values[2];
		}
	}
}
