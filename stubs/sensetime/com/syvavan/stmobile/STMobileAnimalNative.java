// Stand-in for the SenseTime SenseME SDK (renamed to com.syvavan.stmobile; native, not served) STMobileAnimalNative: animal face
// detection. There is no native detector here: no animal is ever found.
package com.syvavan.stmobile;

import com.syvavan.stmobile.model.STMobileAnimalResult;

public class STMobileAnimalNative {

    public STMobileAnimalResult animalDetect(byte[] imgData, int imageFormat, int orientation, int config,
            int imageWidth, int imageHeight) {
        return new STMobileAnimalResult();
    }

    public STMobileAnimalResult animalFaceCopy(STMobileAnimalResult source) {
        return source == null ? null : new STMobileAnimalResult();
    }

    public static STMobileAnimalResult animalRotate(int width, int height, int orientation, STMobileAnimalResult animalResult) {
        return animalResult;
    }

    public static STMobileAnimalResult animalMirror(int width, STMobileAnimalResult animalResult) {
        return animalResult;
    }

    public void destroyInstance() {
    }
}
