package com.syvavan.stmobile.engine;

import com.syvavan.stmobile.engine.glutils.Accelerometer;
import com.syvavan.stmobile.engine.glutils.STEffectsInput;
import com.syvavan.stmobile.engine.glutils.STLogUtils;
import com.syvavan.stmobile.engine.glutils.STUtils;
import com.syvavan.stmobile.model.STHumanAction;

/**
 * Unlike the frame runnable, this one detects on the input's own buffer and stores results under
 * slotIndex.
 */
class STEffectsEngine$2 implements Runnable {
    STEffectsInput input;
    STEffectsEngine engine;

    @Override
    public void run() {
        int deviceDegree = engine.accelerometer == null ? Accelerometer.CLOCKWISE_ANGLE.Deg90.getValue() : Accelerometer.getAngleValue();
        int orientation = STUtils.b(deviceDegree);
        engine.slotOrientations[engine.slotIndex] = orientation;
        // Detection runs at rotateDegree. The raw deviceDegree is used separately below to map the
        // result back to the preview.
        int rotateDegree = STUtils.a(input.c(), deviceDegree, input.b());

        synchronized (engine.actionLock) {
            long start1 = System.currentTimeMillis();

            engine.humanActionNative.nativeHumanActionDetectPtr(input.a().b(),
                    input.a().c(), engine.detectConfigPtr, rotateDegree, input.a().d(), input.a().a());

            // converts the detected result to the preview size, applying the flip flag and device degree
            STHumanAction.nativeHumanActionRotateAndMirror(engine.humanActionNative,
                    engine.humanActionNative.getNativeHumanActionResultPtr(), engine.previewWidth,
                    engine.previewHeight, input.c() ? 1 : 0, input.b(), deviceDegree);

            STLogUtils.a("STEffectEngine", "human action cost time: " + (System.currentTimeMillis() - start1));

            // The snapshot is taken inside the lock, after rotate-and-mirror, so it reflects the
            // preview-space result.
            if (engine.fetchHumanAction) {
                engine.humanAction = engine.humanActionNative.getNativeHumanAction();
            }

        }

        if(engine.animalDetectConfig > 0) {

            if(engine.animalDetectConfig > 0){
                long start1 = System.currentTimeMillis();
                engine.animalResults[engine.slotIndex] = engine.animalNative.animalDetect(input.a()
                        .b(), input.a().c(), rotateDegree, (int)engine.animalDetectConfig,
                        input.a().d(), input.a().a());
                STLogUtils.a("STEffectEngine", "animal detect cost time: " + (System.currentTimeMillis() - start1));

                // The raw detection result is replaced in the same slot by STUtils.c's output,
                // which gets the same size, flip and degree inputs.
                engine.animalResults[engine.slotIndex] = STUtils.c(engine.animalResults[engine.slotIndex], input.a().d(), input.a().a(), input.c(), input.b());
            }
        }

        // This is counted down only after both human and animal detection, so a waiter never reads
        // a half-filled slot.
        engine.doneLatch.countDown();
    }
}
