/*
 * Stand-in for the game engine's activity: a plain view for the game, a game thread of its own,
 * the flags and frame rate kept as set. Each resume hands the native instance to the engine
 * stand-in (libchimera) on the game thread.
 */
package com.king.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

public class GameActivity extends Activity {
    private boolean mHasSplashScreen;
    private boolean mMinimizeInsteadOfForceQuit;
    private int mNativeInstance;
    private int mTargetFps;
    private View mGameView;
    private Handler mGameHandler;

    private static native void nativeOnResume(int nativeInstance);

    public void setHasSplashScreen(boolean hasSplashScreen) {
        mHasSplashScreen = hasSplashScreen;
    }

    public void setMinimizeInsteadOfForceQuit(boolean minimize) {
        mMinimizeInsteadOfForceQuit = minimize;
    }

    protected void onCreate(Bundle savedInstanceState, int nativeInstance) {
        super.onCreate(savedInstanceState);
        mNativeInstance = nativeInstance;
        mGameView = new View(this);
        HandlerThread gameThread = new HandlerThread("GameThread");
        gameThread.start();
        mGameHandler = new Handler(gameThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        runOnGameThread(() -> nativeOnResume(mNativeInstance));
    }

    public View getGameView() {
        return mGameView;
    }

    /** Runs at once when called on the game thread, else posts to it, as runOnUiThread does. */
    public void runOnGameThread(Runnable runnable) {
        if (Looper.myLooper() == mGameHandler.getLooper())
            runnable.run();
        else
            mGameHandler.post(runnable);
    }

    public void setTargetFps(int fps) {
        mTargetFps = fps;
    }

    public int getTargetFps() {
        return mTargetFps;
    }

    public boolean hasSplashScreen() {
        return mHasSplashScreen;
    }

    public boolean minimizesInsteadOfForceQuit() {
        return mMinimizeInsteadOfForceQuit;
    }

    public int getNativeInstance() {
        return mNativeInstance;
    }
}
