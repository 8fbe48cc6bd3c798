/*
 * Hosts a web login page inside an XMWebView and turns messages from that page into title updates
 * and stored tokens. onCreate configures the web view and picks a layout: the caller's layout from
 * the parcelable config, or a plain full-screen LinearLayout. It then registers XMLoginPlugin and
 * XMWebPlugin and loads the login URL with api_key and the encoded token. Calls from the page
 * reach those plugins, which route back through XMWebView's business callback to onWebResult. A
 * page-close event finishes the activity. The business callback is set before the page loads, so
 * plugin calls always find this activity.
 */
package com.selvanix.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanix.music.a.AppConfig;
import com.selvanix.music.a.XiamiMusicApi;
import com.selvanix.music.web.callback.WebViewDefaultCallback;
import com.selvanix.music.web.core.WebManager;
import com.selvanix.music.web.core.WebViewConfig;
import com.selvanix.music.web.core.WebViewCore;
import com.selvanix.music.web.util.WebParamUtil;
import com.selvanix.sdk.PackageInfo;
import com.selvanix.sdk.entities.XMLoginConfig;
import com.selvanix.sdk.webview.WebBusiness;
import com.selvanix.sdk.webview.XMWebBusinessCallback;
import com.selvanix.sdk.webview.XMWebPlugin;
import com.selvanix.sdk.webview.XMWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class XMLoginActivity extends Activity implements View.OnClickListener, XMWebBusinessCallback
{
    /**
     * Intent extra keys: callers put an XMLoginConfig under CONFIG and an optional token string
     * under TOKEN.
     */
    public static final String CONFIG = "config";
    public static final String TOKEN = "token";
    
    private String mToken;
    
    private TextView mTitleView;
    private XMLoginConfig mXMLoginConfig;
    private XMWebView mWebView;

    /**
     * Stays 0 unless the config supplies a positive left-button id; onClick compares clicked view
     * ids against it.
     */
    private int leftBtnId = 0;
 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mWebView = new XMWebView(this);
        WebViewConfig config = new WebViewConfig();
        config.mNeedCookies = true;
        // Only page-close is acted on here; back and title events are ignored because titles reach
        // the top bar through onWebResult's TITLE case instead.
        config.mWebViewCallback = new WebViewDefaultCallback(){

            @Override
            public void onPageClose(WebViewCore view)
            {
                closeWebView();
            }

            @Override
            public void onPageBack(WebViewCore view)
            {
                
            }

            @Override
            public void onUpdateTitle(WebViewCore view, String title)
            {
                
            }
            
        };
        mWebView.updateConfig(config);
        // Both plugins fetch this callback from the XMWebView, so it has to be in place before
        // actionLoad runs below.
        mWebView.setXMWebBusinessCallback(this);

        Intent intent = getIntent();
        if (intent != null)
        {
            mXMLoginConfig = intent.getParcelableExtra(CONFIG);
            mToken =  intent.getStringExtra(TOKEN);
        }
        // The custom layout is used only when a config exists and both its layout id and container
        // id are positive; otherwise the page gets a bare vertical layout with no title view or
        // back button.
        if (mXMLoginConfig != null && mXMLoginConfig.getLayoutId() > 0 && mXMLoginConfig.getWebViewContainerId() > 0)
        {
            View view = getLayoutInflater().inflate(mXMLoginConfig.getLayoutId(), null);
            ViewGroup viewgroup = view.findViewById(mXMLoginConfig.getWebViewContainerId());
            if (mXMLoginConfig.getTopBarLeftBtnId() > 0)
            {
                leftBtnId = mXMLoginConfig.getTopBarLeftBtnId();
                View leftBtn = view.findViewById(leftBtnId);
                if (leftBtn != null) leftBtn.setOnClickListener(this);
            }
            if (mXMLoginConfig.getTopBarTitleId() > 0)
            {
                mTitleView = view.findViewById(mXMLoginConfig.getTopBarTitleId());
            }
            viewgroup.addView(mWebView);
            setContentView(view);
        }
        else
        {
            LinearLayout linearlayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            linearlayout.addView(mWebView);
            setContentView(linearlayout, layoutparams);
        }
        // A base without a trailing slash gets one, so the query string always follows a slash, as
        // in base + "/?api_key=...".
        String url = PackageInfo.LOGIN_URL ;
        if(!url.endsWith("/")){
            url += "/" ;
        }
        // A null token is sent as an empty token parameter; Uri.encode escapes reserved characters
        // so the token cannot break the query string.
        url = String.format("%s?api_key=%s&token=%s", url, AppConfig.APP_KEY, Uri.encode(null == mToken ? "" : mToken)) ;
        // Registered before loading so the page can reach them by their names, xmLoginPlugin and
        // xmPlugin.
        WebManager.registerPlugin(new XMLoginPlugin());
        WebManager.registerPlugin(new XMWebPlugin());
        mWebView.actionLoad(url);
    }
    
    private void closeWebView()
    {
        finish();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == leftBtnId)
        {
            mWebView.tryGoBack(true);
        }
    }

    @Override
    public void onWebResult(WebBusiness businessType, String msg)
    {
        // TITLE comes from XMWebPlugin.updateTitle and ACCESSTOKEN from XMLoginPlugin.getToken;
        // both pass the page's raw params string as msg.
        switch (businessType)
        {
        case TITLE:
            if (mTitleView != null)
                mTitleView.setText(msg);
            break;
        case ACCESSTOKEN:
            try
            {
                // Missing keys fall back to the given defaults, so an absent access_expires
                // becomes 0 and absent strings become empty.
                JSONObject json = WebParamUtil.parseParamStrToJson(msg);
                WebParamUtil.ParamBuilder builder = new WebParamUtil.ParamBuilder(json) ;
                String user_id = builder.getParamString("user_id", "") ;
                String openId = builder.getParamString("open_id", "") ;
                String access_token = builder.getParamString("access_token", "") ;
                long access_expire = builder.getParamLong("access_expires", 0) ;
                String refresh_token = builder.getParamString("refresh_token", "") ;
                builder.getParamLong("refresh_expires", 0l) ;
                // The token is stored only when user_id is non-empty; for example, params carrying
                // an access_token but no user_id store nothing, while an empty open_id is still
                // stored.
                if(!TextUtils.isEmpty(user_id) ){
                    XiamiMusicApi.storeToken(user_id, openId, access_expire, access_token, refresh_token);
                }
                
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
}
