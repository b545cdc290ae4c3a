/*
 * Runs human-action detection, and optionally animal detection, for camera frames and stores the
 * results in fields shared with the rest of the engine. FrameDetectRunnable works on the engine's
 * buffered image at frameIndex and records raw results. SlotDetectRunnable works on the input
 * image, then converts the human-action and animal results to preview or image coordinates. Both
 * runnables hold actionLock around the native human-action call and the optional humanAction
 * snapshot, then count down doneLatch so a waiting thread knows that detection has finished.
 * Before either runnable runs, the caller must set its engine and input, the indexes, buffers and
 * arrays, and a latch with a matching count.
 */
package com.syvavan.stmobile.engine;

import com.syvavan.stmobile.STMobileAnimalNative;
import com.syvavan.stmobile.STMobileEffectNative;
import com.syvavan.stmobile.STMobileHumanActionNative;
import com.syvavan.stmobile.engine.glutils.Accelerometer;
import com.syvavan.stmobile.engine.glutils.STImageBuffer;
import com.syvavan.stmobile.engine.glutils.STLogUtils;
import com.syvavan.stmobile.model.STHumanAction;
import com.syvavan.stmobile.model.STMobileAnimalResult;

import java.util.concurrent.CountDownLatch;
import com.syvavan.stmobile.engine.glutils.STEffectsInput;
import com.syvavan.stmobile.engine.glutils.STUtils;

public class STEffectsEngine implements STEffectsEngineI {

    private STMobileEffectNative effectNative;
    /**
     * One result per buffer index, written at frameIndex or slotIndex, so it must be allocated
     * with at least as many slots as either index reaches.
     */
    protected STMobileAnimalResult animalResults[];
    /**
     * Native callback sink. Only greenSegment acts: it forwards the matte level to the
     * human-action handle under parameter key 1000, and does nothing until that handle is set.
     */
    private static class EffectNativeListener implements STMobileEffectNative.Listener{

        private STMobileHumanActionNative humanActionNative;

        @Override
        public void packageStateChange(int state, int packageId) {
        }

        @Override
        public void greenSegment(int matteLevel) {

            if(humanActionNative == null){
                return;
            }

            humanActionNative.setParam(1000,matteLevel);
        }

    }

    STMobileHumanActionNative humanActionNative;
    STMobileAnimalNative animalNative;

    /**
     * detectConfigPtr goes unchanged to the native human-action call. Animal detection runs only
     * when animalDetectConfig is positive, and the value is narrowed to int before use.
     */
    long detectConfigPtr;
    long animalDetectConfig;


    STImageBuffer[] imageBuffers;

    /**
     * Per-index device orientation, written by each runnable before detection so later stages can
     * read the orientation used for that buffer.
     */
    int[] slotOrientations;
    int[] frameOrientations;

    int slotIndex;
    int frameIndex;

    int imageWidth;
    int imageHeight;
    int previewWidth;
    int previewHeight;

    STHumanAction humanAction;
    /**
     * When true, each run copies the native result into humanAction while still holding
     * actionLock, so readers that take the same lock never see a half-written snapshot.
     */
    boolean fetchHumanAction;
    Object actionLock;
    /**
     * Counted down exactly once at the end of each runnable's run, after results are stored. A
     * latch of count N therefore waits for N runs.
     */
    CountDownLatch doneLatch;

    Accelerometer accelerometer;


    /**
     * Detects animals, stores the animalFaceCopy output rather than the raw detection, and orients
     * it only when mirror is true. The result lands in animalResults at imageIndex, overwriting
     * that slot. FrameDetectRunnable passes false, so its stored result keeps detection
     * coordinates.
     */
    protected void detectAnimal (boolean mirror, byte[] imageData, int imageFormat, int orientation, int width,
                                 int height, int imageIndex, boolean flip, int degree){

        long start = System.currentTimeMillis();
        int detectConfig = (int)animalDetectConfig;

        STMobileAnimalResult animalResult = animalNative.animalDetect(imageData , imageFormat, orientation,
                detectConfig, width, height);
        STMobileAnimalResult result = animalNative.animalFaceCopy(animalResult);
        STLogUtils.d("STEffectEngine", "animal detect cost time: "+(System.currentTimeMillis() - start));
        STMobileAnimalResult animalResultOut;

        if(!mirror){
            animalResultOut = result;
        }else{
            animalResultOut = orientAnimalResult(result,flip,degree);
        }
        animalResults[ imageIndex] = animalResultOut;
    }

    /**
     * Rotates, and for flipped input also mirrors, a result into preview space. Degrees 90 and 270
     * map to rotation codes 1 and 3, matching Deg90 and Deg270 in Accelerometer, and any other
     * degree returns the input unchanged. Example: flip true with degree 270 rotates with code 3
     * over (previewHeight, previewWidth), then mirrors across previewWidth.
     */
    protected STMobileAnimalResult orientAnimalResult (STMobileAnimalResult animalResultIn, boolean flip,int degree) {

        if (animalResultIn == null) {
            return null;
        }

        // Rotation runs before mirroring, and height is passed before width to animalRotate.
        if( flip && degree==90 ) {

            STMobileAnimalResult animalResultRotate = STMobileAnimalNative.animalRotate(previewHeight,previewWidth,1,animalResultIn);
            return STMobileAnimalNative.animalMirror(previewWidth, animalResultRotate);
        }
        else if( flip && degree==270 ){
            STMobileAnimalResult animalResultRotate = STMobileAnimalNative.animalRotate(previewHeight,previewWidth,3,animalResultIn);
            return STMobileAnimalNative.animalMirror(previewWidth, animalResultRotate);
        }

        else if(!flip && degree == 270 ){
            STMobileAnimalResult animalResultMirror = animalResultIn;
            return STMobileAnimalNative.animalRotate(previewHeight,previewWidth,3,animalResultMirror);
        }
        else if(!flip && degree == 90 ){
            STMobileAnimalResult animalResultMirror = animalResultIn;
            return STMobileAnimalNative.animalRotate(previewHeight,previewWidth,1,animalResultMirror);
        }

        // Degrees 0 and 180, or any other value, need no change here.
        return animalResultIn;
    }

    /**
     * Detects on the engine's buffered image at frameIndex using the engine-wide imageWidth and
     * imageHeight. The results are not converted to preview size.
     */
    static class FrameDetectRunnable implements Runnable {
        STEffectsInput input;
        STEffectsEngine engine;

        @Override
        public void run() {
            // Without an accelerometer, the device is taken to be at Deg90, value 1. Otherwise the
            // static angle from the last classified sensor event is read.
            int deviceDegree = engine.accelerometer == null ? Accelerometer.CLOCKWISE_ANGLE.Deg90.getValue() : Accelerometer.getAngleValue();
            int orientation = STUtils.getHumanActionOrientation(deviceDegree);
            // Recorded before detection, so the slot holds the orientation even if later steps are
            // slow.
            engine.frameOrientations[engine.frameIndex] = orientation;

            // Serializes native human-action use with SlotDetectRunnable and with any reader of
            // humanAction that takes the same lock.
            synchronized (engine.actionLock) {
                long start1 = System.currentTimeMillis();
                engine.humanActionNative.nativeHumanActionDetectPtr(engine.imageBuffers[engine.frameIndex].getImageData(),
                        engine.imageBuffers[engine.frameIndex].getFormat(), engine.detectConfigPtr, orientation, engine.imageWidth,engine.imageHeight);

                STLogUtils.d("STEffectEngine", "human action cost time: " + (System.currentTimeMillis() - start1));

                if (engine.fetchHumanAction) {
                    engine.humanAction = engine.humanActionNative.getNativeHumanAction();
                }
            }

            // Called with mirror set to false, so the stored animal result is an unoriented copy.
            // The flip and camera-orientation arguments go unused on this path.
            if(engine.animalDetectConfig > 0){
                engine.detectAnimal(false,engine.imageBuffers[engine.frameIndex].getImageData(), engine.imageBuffers[engine.frameIndex].getFormat(), orientation,
                        engine.imageWidth, engine.imageHeight,engine.frameIndex, input.isFrontCamera(), input.getCameraOrientation());
            }

            engine.doneLatch.countDown();

        }
    }

    /**
     * Detects on the caller's input image at slotIndex and converts the results for rendering.
     * Human-action results are rotated and mirrored to preview size, and animal results are
     * oriented by STUtils.
     */
    static class SlotDetectRunnable implements Runnable {
        STEffectsInput input;
        STEffectsEngine engine;

        @Override
        public void run() {
            int deviceDegree = engine.accelerometer == null ? Accelerometer.CLOCKWISE_ANGLE.Deg90.getValue() : Accelerometer.getAngleValue();
            int orientation = STUtils.getHumanActionOrientation(deviceDegree);
            engine.slotOrientations[engine.slotIndex] = orientation;
            // Derived from the front-camera flag, the device degree and the camera orientation.
            // Native detection uses this value, while the orientation above is only recorded.
            int rotateDegree = STUtils.getRotateDegree(input.isFrontCamera(), deviceDegree, input.getCameraOrientation());

            synchronized (engine.actionLock) {
                long start1 = System.currentTimeMillis();

                engine.humanActionNative.nativeHumanActionDetectPtr(input.getImage().getImageData(),
                        input.getImage().getFormat(), engine.detectConfigPtr, rotateDegree, input.getImage().getWidth(), input.getImage().getHeight());

                // converts the detected result to the preview size, applying the flip flag and device degree
                STHumanAction.nativeHumanActionRotateAndMirror(engine.humanActionNative,
                        engine.humanActionNative.getNativeHumanActionResultPtr(), engine.previewWidth,
                        engine.previewHeight, input.isFrontCamera() ? 1 : 0, input.getCameraOrientation(), deviceDegree);

                STLogUtils.d("STEffectEngine", "human action cost time: " + (System.currentTimeMillis() - start1));

                if (engine.fetchHumanAction) {
                    engine.humanAction = engine.humanActionNative.getNativeHumanAction();
                }

            }

            if(engine.animalDetectConfig > 0) {

                if(engine.animalDetectConfig > 0){
                    long start1 = System.currentTimeMillis();
                    // Uses the input image's own size and rotateDegree, not the engine buffer
                    // dimensions used by FrameDetectRunnable.
                    engine.animalResults[engine.slotIndex] = engine.animalNative.animalDetect(input.getImage()
                            .getImageData(), input.getImage().getFormat(), rotateDegree, (int)engine.animalDetectConfig,
                            input.getImage().getWidth(), input.getImage().getHeight());
                    STLogUtils.d("STEffectEngine", "animal detect cost time: " + (System.currentTimeMillis() - start1));

                    // The raw detection result is replaced in the same slot by STUtils.orientAnimalResult's output,
                    // which gets the same size, flip and degree inputs.
                    engine.animalResults[engine.slotIndex] = STUtils.orientAnimalResult(engine.animalResults[engine.slotIndex], input.getImage().getWidth(), input.getImage().getHeight(), input.isFrontCamera(), input.getCameraOrientation());
                }
            }

            // Reached after both detections have finished, so a thread waiting on the latch sees
            // every stored result.
            engine.doneLatch.countDown();
        }
    }
}
