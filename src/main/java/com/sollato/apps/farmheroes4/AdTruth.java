/*
 * Creates a hidden, JavaScript-enabled WebView inside the activity's layout and later loads a URL
 * into it. The constructor builds the WebView on the UI thread. On API level 8 or lower it does so
 * only if a test database in the app's private storage can be opened. firstStart is also posted to
 * the UI thread, and it loads the URL only if a WebView was made. The WebView field is written and
 * read only inside UI-thread runnables.
 */
package com.sollato.apps.farmheroes4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

public class AdTruth {

	private WebView mWebView;
	private ChimeraActivity mMainActivity;
	
	public AdTruth(final ChimeraActivity mainActivity) {
		mMainActivity = mainActivity;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO || !webViewIsProbablyCorrupt(mainActivity)) {
			mMainActivity.runOnUiThread(new Runnable() {
				@SuppressLint("SetJavaScriptEnabled")
				public void run()
				{
					mWebView = new WebView(mainActivity);
					mWebView.getSettings().setJavaScriptEnabled(true);
					mWebView.setVisibility(View.GONE);
					mMainActivity.getViewGroup().addView(mWebView);
				}
			});
		}
	}
	
	public void firstStart(final String url) {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run()
            {
            	if (mWebView != null)
            	{
	                mWebView.loadUrl(url);
            	}
            }
  		});
	}
	
    public static final boolean webViewIsProbablyCorrupt(final Context context) {
	    SQLiteDatabase db = null;
	    try {
	        db = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
	        // A null database or any Throwable falls through to return true, so on older devices
	        // no WebView is created.
	        if (db != null) {
	            db.close();
	            // There is no reason to close and open the database several times,
	            // so we return false here even though this is not an indication
	            // that the DBs are okay, it just means that sqlite is working.
	            return false;
	        }
	    } catch (Throwable e) {
	        Log.w("ChimeraActivity", e);
	    }
	    return true;
	}	
}
