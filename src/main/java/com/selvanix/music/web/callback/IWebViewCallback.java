/*
 * Events a web view host implements to react to page close, back navigation and title updates.
 */
package com.selvanix.music.web.callback;

import com.selvanix.music.web.core.WebViewCore;

public interface IWebViewCallback {

    /**
     * 关闭页面
     */
    void onPageClose(WebViewCore webViewCore);

    /**
     * 返回键上一页动作
     */
    void onPageBack(WebViewCore webViewCore);

    /**
     * 更新webview标题
     */
    void onUpdateTitle(WebViewCore webViewCore, String title);
}
