/*
 * Holds the activity and forwards splash-screen and frame-rate requests to it.
 * createNativeInstance is native and returns the int that ChimeraActivity passes to
 * GameActivity.onCreate.
 */
package com.sollato.apps.farmheroes4;

public class PlatformProxy {
	private ChimeraActivity mActivity;

	private PlatformProxy(ChimeraActivity activity) {
		mActivity = activity;
	}

	private void removeSplashScreen() {
		mActivity.removeSplashScreen();
	}

	private ChimeraActivity getMainActivity() {
		return mActivity;
	}
	
	private void showSplashScreen() {
		mActivity.showSplashScreen();
	}
	
	private void setTargetFps(int fps) {
		mActivity.setTargetFps(fps);
	}

	public static native int createNativeInstance(ChimeraActivity activity);
}
