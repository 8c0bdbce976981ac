/*
 * Watches the accelerometer from construction on and calls the listener when the change between
 * two samples, divided by the time between them, is large enough. Samples arriving within 30 ms of
 * the last accepted one are dropped. The last accepted axis values and time are the only state
 * carried from one event to the next.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
	public interface OnShakeListener {
		public void onShake();
	}

	private static final int MIN_INTERVAL_MS = 30;
	private static final int SHAKE_THRESHOLD = 1000;

	private SensorManager sensorManager;
	private long lastUpdateTime;
	private float lastX;
	private float lastY;
	private float lastZ;

	private Context mContext;
	private OnShakeListener listener;

	public ShakeDetector(Context context) {
		mContext = context;
		// Registration begins here, before any listener has been set.
		start();
	}

	public void start() {
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager != null) {
			Sensor sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		// On the first event lastUpdateTime is 0, so the interval is huge and the scaled value
		// comes out near 0.
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < MIN_INTERVAL_MS) {
			return;
		}
		lastUpdateTime = currentUpdateTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Scaled speed of the change since the last sample
		if (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ timeInterval * 10000 >= SHAKE_THRESHOLD) {
			// Example: a change of 3 over 30 ms gives 3 / 30 * 10000 = 1000, which reaches the
			// threshold and fires.
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
