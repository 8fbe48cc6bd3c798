/*
 * Do-nothing implementation of the callback interface, for hosts that want to override only some
 * events.
 */
package com.selvanix.music.web.callback;

import com.selvanix.music.web.core.WebViewCore;

public class WebViewDefaultCallback implements IWebViewCallback{

    @Override
    public void onPageClose(WebViewCore webViewCore) {

    }

    @Override
    public void onPageBack(WebViewCore webViewCore) {

    }

    @Override
    public void onUpdateTitle(WebViewCore webViewCore, String title) {

    }
}
