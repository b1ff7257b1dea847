/*
 * Callback interface for web view messages, page-load failures with a message, successful loads,
 * and back-key press and release events.
 */
package com.king.web;

public interface WebViewListener {
	void onWebViewMessage(int p, String message,
			String group, String pageUrl);

	void onWebViewPageLoadError(int p, String message);

	void onWebViewPageLoadSuccess(int p);

	void onWebViewBackKeyDown();

	void onWebViewBackKeyUp();

}
