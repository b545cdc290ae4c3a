/*
 * Tracks coarse device orientation from the accelerometer. start registers a sensor listener and
 * stop removes it. Each event classifies the gravity direction into one of four CLOCKWISE_ANGLE
 * values and stores it in the static currentAngle. Because currentAngle is static, every instance
 * and the static getAngleValue share one reading. currentAngle stays null until an event crosses
 * the threshold. After each accelerometer event, the optional listener is notified with the
 * current angle.
 */
package com.syvavan.stmobile.engine.glutils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Accelerometer {
    public interface Listener {
        void onAngleChanged(CLOCKWISE_ANGLE currentAngle);
    }

    /**
     * Each angle carries an index from 0 to 3, read through getValue, and a description string.
     * The index is what callers such as the effects engine consume.
     */
    public enum CLOCKWISE_ANGLE{

        Deg0(0,"横屏"),
        Deg90(1,"竖屏"),
        Deg180(2,"反向横屏"),
        Deg270(3,"反向竖屏");

        private int value;
        private String des;

        CLOCKWISE_ANGLE(int value, String des){
            this.value = value;
            this.des = des;
        }

        public String getDes() {
            return des;
        }

        public int getValue() {
            return value;
        }

        }

        /**
         * Package-private and set directly. It is called on every accelerometer event, even when
         * the angle has not changed.
         */
        Listener listener;
        static CLOCKWISE_ANGLE currentAngle;

    private final SensorManager sensorManager;
    private final SensorListener sensorListener = new SensorListener();
    /**
     * Guards start and stop, so the listener is registered at most once and unregistered only when
     * registered.
     */
    private boolean started;

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Back-reference so the sensor callback can reach this instance's listener.
        sensorListener.accelerometer = this;
    }

    /**
     * Starts listening to the accelerometer; a second call while started does nothing.
     */
    public void start() {
        if (started) return;
        started = true;
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Does nothing unless start has run, and a later start registers the listener again.
     */
    public void stop() {
        if (!started) return;
        started = false;
        sensorManager.unregisterListener(sensorListener);
    }

        /**
         * Reads the shared static angle, so its result reflects the most recent event from any
         * instance.
         */
        public static int getAngleValue(){
            return currentAngle.getValue();
        }
        

    static class SensorListener implements SensorEventListener {
        Accelerometer accelerometer;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
                return;

            // Assumption on units
            // 1) Linear accelerometer data is in meters/second^2
            // 2) Units are consistent for all three axes: X, Y, Z
            float xValue = event.values[0];
            float yValue = event.values[1];
            float zValue = event.values[2];

            // Acts only when x or y exceeds 3 m/s². With the device lying flat, the previous angle
            // is kept. The larger axis wins. Example: x 9.5 and y 1 gives Deg0, and x -2 and y -8
            // gives Deg270.
            if ((Math.abs(xValue) > 3) || (Math.abs(yValue) > 3)) {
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

            // The listener is notified even when the reading fell below the threshold, so it may
            // receive an unchanged angle, or null before any classification.
            if (accelerometer.listener != null) {
                accelerometer.listener.onAngleChanged(Accelerometer.currentAngle);
            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
