package com.syvavan.stmobile.engine.glutils;

public class Accelerometer {
    public interface Listener {
        void onAngleChanged(CLOCKWISE_ANGLE currentAngle);
    }

    /**
     * value is a quarter-turn code from 0 to 3, not degrees. des holds only a display label.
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

        Listener listener;
        static CLOCKWISE_ANGLE currentAngle;

        /**
         * currentAngle is static and shared by all instances. It stays null until a reading passes
         * the threshold, and this call throws NullPointerException before then.
         */
        public static int getAngleValue(){
            return currentAngle.getValue();
        }
        }
