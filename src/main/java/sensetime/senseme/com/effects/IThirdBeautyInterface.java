/*
 * Declares what a camera beauty-effect provider offers: strength getters, size, orientation and
 * rectangle setters, a setValue keyed by id, a readiness check and per-frame input.
 */
package sensetime.senseme.com.effects;

import android.hardware.Camera;

public interface IThirdBeautyInterface {
    void setBeautyEnabled(boolean enable);

    float getSmoothStrength();

    float getRuddyStrength();

    int initEffect(boolean isFront, int width, int height, int rotation);

    void setSize(int width, int height);

    float getWhitenStrength();

    void setValue(float progress, int id);

    boolean isReady();
    void setPreviewSize(int width, int height);
    float getSlimStrength();
    void setOrientation(int rotate, int cameraOritation);

    void setFrameSize(int width, int height);

    void setRect(int left, int top, int right, int bottom);

    /**
     * Receives each raw preview frame from the legacy android.hardware.Camera API.
     */
    void onPreviewFrame(byte[] data, Camera camera);
}
