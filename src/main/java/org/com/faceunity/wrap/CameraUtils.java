package org.com.faceunity.wrap;

/**
 * Has no members; FaceUnityView calls the same-named class in com.faceunity.wrap.
 */
public class CameraUtils {

}
