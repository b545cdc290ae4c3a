/*
 * Owns the SDK's native handles and drives their setup and teardown. loadModels binds a
 * human-action handle, creates it from the base face model in assets and adds four sub-models,
 * then marks the manager initialized. Every nonzero load result is logged and appended to loadLog,
 * which each call clears first. initEffect creates the effect handle and attaches a listener built
 * from whatever human-action handle is stored at that moment, so loadModels must run first for
 * green-segment colors to reach it. The destroy methods release individual handles, and
 * destroyVerifyHandle2 also clears verifyReady.
 */
package syvavan.senseme.com.effects.helper;

import android.content.Context;
import android.content.res.AssetManager;

import com.syvavan.stmobile.STMobileAnimalNative;
import com.syvavan.stmobile.STMobileEffectNative;
import com.syvavan.stmobile.STMobileFaceAttributeNative;
import com.syvavan.stmobile.STMobileFaceVerifyNative;
import com.syvavan.stmobile.STMobileHumanActionNative;
import com.syvavan.stmobile.STMobileObjectTrackNative;
import com.syvavan.stmobile.params.STResultCode;

import syvavan.senseme.com.effects.utils.ContextHolder;
import syvavan.senseme.com.effects.utils.LogUtils;

public class NativeManager implements NativeManagerI {

    private final AssetManager assets;

    private Listener listener;

    /**
     * Public flag; within this class only destroyVerifyHandle2 writes it, resetting it to false.
     */
    public boolean verifyReady = false;

    private final STMobileAnimalNative animalNative = new STMobileAnimalNative();
    private final STMobileEffectNative effectNative = new STMobileEffectNative();
    private final STMobileFaceVerifyNative faceVerifyNative = new STMobileFaceVerifyNative();
    private final STMobileFaceAttributeNative faceAttributeNative = new STMobileFaceAttributeNative();
    private final STMobileObjectTrackNative objectTrackNative= new STMobileObjectTrackNative();
    /**
     * Written only through setSkinSegmentReady, which addSubModel calls when it loads the skin
     * segmentation model.
     */
    private boolean skinSegmentReady = false;

    /**
     * Set true at the end of loadModels whatever the individual load results were; failures show
     * only in loadLog and the log output.
     */
    public boolean initialized = false;

    /**
     * Failure report for the latest loadModels call, one line per model whose result was nonzero.
     */
    private final StringBuilder loadLog = new StringBuilder();

    /**
     * Stored by loadModels and handed to the effect listener in initEffect; null until loadModels
     * has run.
     */
    private STMobileHumanActionNative humanActionNative;

    public NativeManager(Context context) {
        assets = context.getAssets();
    }

    /**
     * Adds one sub-model from assets to the handle and logs its result code.
     */
    private void addSubModel(STMobileHumanActionNative handle, String path) {
        int ret = handle.addSubModelFromAssetFile(path, ContextHolder.getContext().getAssets());
        //特殊处理皮肤分割加载失败
        if (path.equals("models/M_SenseME_Segment_Skin_p_1.0.1.1.model")) {
            // Only ST_E_NO_CAPABILITY counts as not ready; success and every other error code mark
            // skin segmentation ready.
            setSkinSegmentReady(ret != STResultCode.ST_E_NO_CAPABILITY.getResultCode());
        }
        logModelResult(path, ret);
    }

    private void logModelResult(String model, int ret) {
        // Zero means success; any other code is logged as a warning and also recorded in loadLog.
        if (ret != 0) {
            LogUtils.w(NativeManager.class.getSimpleName(),
                    String.format("model info 加载模型：%s ，result：%d", model, ret));
            loadLog.append("models:" + model + ", ret:" + ret + "\n");
        } else {
            LogUtils.d(NativeManager.class.getSimpleName(),
                    String.format("model info 加载模型：%s ，result：%d", model, ret));
        }
    }

    public void initEffect(int effectConfig) {
        int ret = effectNative.createInstance(ContextHolder.getContext(), effectConfig);
        // Applied whether or not createInstance succeeded; ret is only logged.
        effectNative.setParam(2, 5.0f);

        LogUtils.d(NativeManager.class.getSimpleName(),
                "createInstance effectNative result" + ret + ", config:" + effectConfig);

        // The listener keeps the handle as it is at this call; a later loadModels with a different
        // handle does not update it.
        effectNative.setListener(new EffectNativeListener(humanActionNative));
    }

    public void createObjectTrackHandle2(){
        objectTrackNative.createInstance();
        LogUtils.d(NativeManager.class.getSimpleName(), "createObjectTrackHandle() called");
    }

    public void destroyAnimalHandle2() {
        animalNative.destroyInstance();
        LogUtils.d(NativeManager.class.getSimpleName(), "destroyAnimalHandle() called");
    }

    public void destroyEffectHandle() {
        effectNative.destroyInstance();
    }

    public void destroyFaceAttributeHandle2() {
        LogUtils.d(NativeManager.class.getSimpleName(), "destroyFaceAttributeHandle() called");
        faceAttributeNative.destroyInstance();
    }

    public void destroyObjectTrackHandle2(){
        objectTrackNative.destroyInstance();
        LogUtils.d(NativeManager.class.getSimpleName(), "destroyObjectTrackHandle() called");
    }

    public void destroyVerifyHandle2() {
        faceVerifyNative.destroyInstance();
        LogUtils.d(NativeManager.class.getSimpleName(), "destroyVerifyHandle() called");
        verifyReady = false;
    }

    public STMobileAnimalNative getAnimalNative() {
        return animalNative;
    }

    public STMobileEffectNative getEffectNative() {
        return effectNative;
    }


    public STMobileObjectTrackNative getObjectTrackNative(){
        return objectTrackNative;
    }

    /**
     * Synchronized so concurrent calls cannot interleave their loadLog writes or model loads.
     */
    public synchronized void loadModels(STMobileHumanActionNative handle, int config) {
        loadLog.setLength(0);
        humanActionNative = handle;

        // Creation comes first because each addSubModel call below attaches its model to this
        // instance.
        int ret = handle.createInstanceFromAssetFile("models/M_SenseME_Face_Video_Template_p_4.0.0.model", config, ContextHolder.getContext().getAssets());
        logModelResult("models/M_SenseME_Face_Video_Template_p_4.0.0.model", ret);

        addSubModel(handle, "models/M_SenseME_Face_Extra_Advanced_Template_p_2.2.1.model");
        addSubModel(handle, "models/M_SenseME_Segment_Hair_p_4.4.0.model");
        addSubModel(handle, "models/M_SenseME_MouthOcclusion_p_1.4.0.model");
        addSubModel(handle, "models/M_SenseME_FaceOcclusion_p_1.0.7.1.model");

        initialized = true;
    }


    public void setSkinSegmentReady(boolean skinSegmentReady) {
        this.skinSegmentReady = skinSegmentReady;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Forwards effect-engine callbacks to the human-action handle captured at construction.
     */
    private static class EffectNativeListener implements STMobileEffectNative.Listener {

        private STMobileHumanActionNative humanAction;

        public EffectNativeListener(STMobileHumanActionNative hn) {
            humanAction = hn;
        }

        @Override
        public void packageStateChange(int state, int packageId) {
        }

        @Override
        public void greenSegment(int color) {
            // The handle is null when initEffect ran before loadModels, and the color is then
            // dropped.
            if (humanAction == null) {
                return;
            }
            LogUtils.d(NativeManager.class.getSimpleName(), "greenSegment color:" + color);
            // The color is passed through unchanged as parameter 1000 of the human-action handle.
            humanAction.setParam(1000, color);
        }
    }

    public interface Listener {
    }
}
