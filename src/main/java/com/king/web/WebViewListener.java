/*
 * Callback interface for web view messages, page-load failures with a message, successful loads,
 * and back-key press and release events.
 */
package com.king.web;

public abstract interface WebViewListener {
	public abstract void onWebViewMessage(int p, String message,
			String group, String pageUrl);

	public abstract void onWebViewPageLoadError(int p, String message);

	public abstract void onWebViewPageLoadSuccess(int p);

	public abstract void onWebViewBackKeyDown();

	public abstract void onWebViewBackKeyUp();

}
