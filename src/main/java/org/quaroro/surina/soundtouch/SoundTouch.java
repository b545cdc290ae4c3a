/*
 * Java bindings to the native soundtouch library. Each instance method takes a handle that
 * newInstance returns and deleteInstance frees.
 */
package org.quaroro.surina.soundtouch;

public final class SoundTouch {
	private static final native long newInstance();

	private final native void deleteInstance(long handle);

	private final native void setTempo(long handle, float tempo);

	private final native void setSpeed(long handle, float speed);

	private final native void setPitchSemiTones(long handle, float pitch);

	public static final native String getErrorString();

	public static final native String getVersionString();

	private final native int processFile(long handle, String inputFile,
			String outputFile);

	static {
		// Loaded in the static initializer so the native methods resolve before any call.
		System.loadLibrary("soundtouch");
	}
}
