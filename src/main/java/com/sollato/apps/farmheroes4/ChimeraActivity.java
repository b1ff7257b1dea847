/*
 * Runs the game's main activity. It loads the native library, passes a native instance to the base
 * game activity and stacks the game view under a full-screen splash view in one FrameLayout.
 * removeSplashScreen and showSplashScreen take the splash out and put it back on the UI thread,
 * and each checks the view's parent so repeated calls do nothing. Lifecycle, intent and
 * activity-result callbacks reach KingSDK after the base class has handled them.
 */
package com.sollato.apps.farmheroes4;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.king.core.GameActivity;
import com.king.ksdk.KingSDK;

public class ChimeraActivity extends GameActivity {
    private SplashView mSplashView;
    
    private FrameLayout mFrameLayout;
    
    /**
     * Fills the view with the stretched gradient and centers the logo, scaled against the shorter
     * side of the view; it draws nothing if either bitmap failed to decode.
     */
    private class SplashView extends View {
    	private final float PORTRAIT_SCALE = 0.5f;
    	private final float LANDSCAPE_SCALE = 0.2355f;
    	private Bitmap mLogo;
    	private Bitmap mGradient;
        
        public SplashView(Context context) {
            super(context);
            mLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.loading_logo);
            mGradient = BitmapFactory.decodeResource(context.getResources(), R.drawable.orange_gradient_background);
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mLogo == null || mGradient == null)
                return;

            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mGradient, null, rect, null);
            
            float scale;
            // Example: a 1080x1920 portrait view with a 400-pixel-wide logo gives scale
            // 1080*0.5/400 = 1.35, so the logo is 540 pixels wide, half the view width. A
            // 1920x1080 landscape view with a 200-pixel-tall logo gives 1080*0.2355/200 ≈ 1.27,
            // about 254 pixels tall.
            if (getWidth() > getHeight())
                scale = getHeight() * LANDSCAPE_SCALE / mLogo.getHeight();
            else
            	//Portrait mode
                scale = getWidth() * PORTRAIT_SCALE / mLogo.getWidth();
            
            float logoWidth = mLogo.getWidth() * scale;
            float logoHeight = mLogo.getHeight() * scale;
            float logoHalfWidth = logoWidth / 2.0f;
            float logoHalfHeight = logoHeight / 2.0f;
            
            RectF r = new RectF(getWidth() / 2 - logoHalfWidth, getHeight() / 2 - logoHalfHeight, getWidth() / 2 + logoHalfWidth, getHeight() / 2 + logoHalfHeight);
            canvas.drawBitmap(mLogo, null, r, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**
         * Load native library.
         */
        System.loadLibrary("chimera");
        
        setHasSplashScreen(true);
        
        mSplashView = new SplashView(this);
        setMinimizeInsteadOfForceQuit(true);
        
        // createNativeInstance is a native method, so the library loaded above must already be in
        // place; the splash and minimize flags are set before the base onCreate receives the
        // native instance.
        super.onCreate(savedInstanceState, PlatformProxy.createNativeInstance(this));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        KingSDK.init(this, false);
        KingSDK.onCreate(getIntent());
        
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(mSplashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 puts the game view beneath the splash view, since a FrameLayout draws later
        // children on top.
        mFrameLayout.addView(getGameView(), 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        
        setContentView(mFrameLayout);
    }

    /**
     * This method will be called when the splash screen should be removed
     * Please note that this function can be called from other thread than the Activity main thread.
     */
    public void removeSplashScreen() {
        // View changes must happen on the UI thread, so the removal is posted there from the game
        // thread, whatever thread the caller is on.
        runOnGameThread(new Runnable() {
            public void run()
            {
                runOnUiThread(new Runnable() {
                        public void run()
                        {
                            // The parent check makes a second call a no-op.
                            if (mSplashView.getParent() == mFrameLayout) {
            	                mFrameLayout.removeView(mSplashView);
            	                Log.i("FictionFactory", "Splash screen removed");
                            }
                        }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KingSDK.onNewIntent(intent);
        Log.i("FictionFactory", "onNewIntent: Got new intent.");
    }

    /**
     * This method will be called when the splash screen should be set visible.
     * It only has an effect if removeSplashScreen has been called before.
     */
    public void showSplashScreen() {
        runOnUiThread(new Runnable() {
            public void run()
            {
            	// Re-adding appends the splash as the last child, so it covers the game view
            	// again; the check avoids adding a view that already has this parent, which would
            	// throw.
            	if (mSplashView.getParent() != mFrameLayout)
            	{
            		mFrameLayout.addView(mSplashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            	}
            }
        });
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        KingSDK.onDestroy();
    }

    @Override
    protected void onResume() {
    	super.onResume();
        KingSDK.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KingSDK.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Returns null until onCreate creates the layout; AdTruth adds its hidden WebView to it.
     */
    public ViewGroup getViewGroup() {
    	return mFrameLayout;
    } 
    
}
