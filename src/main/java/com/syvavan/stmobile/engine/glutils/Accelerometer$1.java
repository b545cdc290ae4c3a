package com.syvavan.stmobile.engine.glutils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class Accelerometer$1 implements SensorEventListener {

    Accelerometer accelerometer;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Other sensor types are ignored, and the listener is not called for them.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;

        // Assumption on units
        // 1) Linear accelerometer data is in meters/second^2
        // 2) Units are consistent for all three axes: X, Y, Z
        float xValue = event.values[0];
        float yValue = event.values[1];
        float zValue = event.values[2];

        // The angle changes only if x or y exceeds 3 m/s². A device lying nearly flat keeps its
        // previous angle. For example, x=0.5 and y=9.8 give Deg90.
        if ((Math.abs(xValue) > 3) || (Math.abs(yValue) > 3)) {
            // The dominant axis decides the angle, and a tie goes to the y branch.
            if (Math.abs(xValue) > Math.abs(yValue)) {
                if (xValue > 0) {
                    Accelerometer.currentAngle = Accelerometer.CLOCKWISE_ANGLE.Deg0;
                } else {
                    Accelerometer.currentAngle = Accelerometer.CLOCKWISE_ANGLE.Deg180;
                }
            } else {
                if (yValue > 0) {
                    Accelerometer.currentAngle = Accelerometer.CLOCKWISE_ANGLE.Deg90;
                } else {
                    Accelerometer.currentAngle = Accelerometer.CLOCKWISE_ANGLE.Deg270;
                }
            }
        }

        // The listener fires on every accelerometer event, even when the angle is unchanged. It
        // may receive null if no reading has passed the threshold yet.
        if (accelerometer.listener != null) {
            accelerometer.listener.onAngleChanged(Accelerometer.currentAngle);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
