package com.syvavan.stmobile.engine;

import com.syvavan.stmobile.engine.glutils.Accelerometer;
import com.syvavan.stmobile.engine.glutils.STEffectsInput;
import com.syvavan.stmobile.engine.glutils.STLogUtils;
import com.syvavan.stmobile.engine.glutils.STUtils;

/**
 * Runs detection on the engine's own buffer for frameIndex. The orientation is recorded per frame,
 * and doneLatch is counted down last so a waiting thread sees every result.
 */
class  STEffectsEngine$1 implements Runnable {
    STEffectsInput input;
    STEffectsEngine engine;

    @Override
    public void run() {
        // Without an accelerometer, the device is taken to be at Deg90, which is code 1.
        int deviceDegree = engine.accelerometer == null ? Accelerometer.CLOCKWISE_ANGLE.Deg90.getValue() : Accelerometer.getAngleValue();
        int orientation = STUtils.b(deviceDegree);
        engine.frameOrientations[engine.frameIndex] = orientation;

        // actionLock serializes use of humanActionNative and the humanAction snapshot with other
        // runnables.
        synchronized (engine.actionLock) {
            long start1 = System.currentTimeMillis();
            engine.humanActionNative.nativeHumanActionDetectPtr(engine.imageBuffers[engine.frameIndex].b(),
                    engine.imageBuffers[engine.frameIndex].c(), engine.detectConfigPtr, orientation, engine.imageWidth,engine.imageHeight);

            STLogUtils.a("STEffectEngine", "human action cost time: " + (System.currentTimeMillis() - start1));

            if (engine.fetchHumanAction) {
                engine.humanAction = engine.humanActionNative.getNativeHumanAction();
            }
        }

        if(engine.animalDetectConfig > 0){
            // Because mirror is passed as false, the flip and degree arguments here have no
            // effect.
            engine.detectAnimal(false,engine.imageBuffers[engine.frameIndex].b(), engine.imageBuffers[engine.frameIndex].c(), orientation,
                    engine.imageWidth, engine.imageHeight,engine.frameIndex, input.c(), input.b());
        }

        engine.doneLatch.countDown();

    }
}
