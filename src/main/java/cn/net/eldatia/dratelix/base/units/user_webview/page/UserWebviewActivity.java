/*
 * Shows either a remote page or an inline HTML snippet, as described by the unit's constructParam,
 * under a top bar whose title follows the page. initData turns constructParam into the WebviewBean
 * held in wv, and initView reads wv, so initView must run after initData; it then sets up the
 * WebView and starts loading. onConstructUnitData sets the top bar icons and stores a click
 * command. The left button, the back key and onBackPressed step back through web history, and run
 * that command only when no history is left. The right button opens a share widget for URLs
 * containing news.
 */
package cn.net.eldatia.dratelix.base.units.user_webview.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.utils.URLActionWebView;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_webview.model.WebviewBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;

public class UserWebviewActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_user_webview)
    LinearLayout activityUserWebview;

    @BindView(R.id.url_action_web_view)
    URLActionWebView urlActionWebView;

    /**
     * Command and parameter read in onConstructUnitData; both stay null until it runs. They are
     * run by the left button, the back key and onBackPressed once web history is exhausted, and by
     * the right button for non-news URLs.
     */
    private String topbarCmdType;
    private String topbarParam;

    /**
     * Parsed page description; wv.getWv() supplies the model (url or html), the URL and the HTML
     * used throughout.
     */
    private WebviewBean wv;

    @Override
    public void initData(Bundle savedInstanceState) {
        // constructParam may carry the wv object as an escaped JSON string; unescape it before parsing
        String temp = unit.constructParam;
        // Turns a quoted object value into a bare one. Example: {"wv":"{\"url\":\"x\"}"} becomes
        // {"wv":{\"url\":\"x\"}"} here; the unescape then gives {"wv":{"url":"x"}"}, and the
        // closing replace gives {"wv":{"url":"x"}}. temp must not be null.
        if (temp.contains(":\"{")) {
            temp = temp.replace(":\"{", ":{");
        }

        if (temp.contains("\\")) {
            temp = unescapeOnce(temp);
            temp = temp.replace("}\"}", "}}");
        }

        wv = JsonUtil.toJSONObject(temp, WebviewBean.class);
    }

    /**
     * Removes one level of backslash escaping. Each backslash is dropped and the character after
     * it is copied as is, so a backslash-quote pair becomes a quote and a double backslash becomes
     * one backslash. A lone backslash at the very end is discarded.
     */
    private static String unescapeOnce(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                // ++i consumes the escaped character, so it is never read as the start of another
                // escape.
                sb.append(s.charAt(++i));
            } else if (c != '\\') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void initView(Bundle savedInstanceState, View content) {
        ButterKnife.bind(this, content);
        barLayout.setBackgroundColor(Style.white1);
        activityUserWebview.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        // Stays hidden until a finished page with no back history has a news URL.
        llTopbarRight.setVisibility(View.INVISIBLE);
        WebChromeClient client = new WebChromeClient() {

            // Each page title the WebView reports replaces the top bar title, and that title also
            // fills [title] in the share text.
            @Override
            public void onReceivedTitle(WebView view, String title) {//展示


                super.onReceivedTitle(view, title);
                tvTopbarTitle.setText(title);
            }


        };
        WebSettings webSettings = urlActionWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        urlActionWebView.setWebChromeClient(client);
        urlActionWebView.setLoadListener(new URLActionWebView.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Placeholder title shown until onReceivedTitle delivers the real one.
                tvTopbarTitle.setText("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // With back history, the button keeps its current visibility. Only on a page with
                // no history does the starting URL decide: the button is visible when that URL
                // contains news. The null check skips this once onDestroy has cleared the field.
                if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                } else {
                    if (wv.getWv().getUrl() != null && wv.getWv().getUrl().contains("news")){
                    llTopbarRight.setVisibility(View.VISIBLE);
                }else{
                    llTopbarRight.setVisibility(View.INVISIBLE);
                }
                }
            }
        });


        LogUtil.e(wv.toString());
        // Nothing is loaded when wv.getWv() is null, when its model is empty, or when the model is
        // neither url nor html.
        if (wv.getWv() != null && !TextUtils.isEmpty(wv.getWv().getModel())) {
            if (wv.getWv().getModel().equals("url")) {
                // Expects the URL to already have a query string: .../p?type=coupon becomes
                // .../p?type=coupon&clientcode=<code>. The result is stored back into wv, so later
                // news checks see the extended URL.
                if (wv.getWv().getUrl().contains("type=coupon")) {
                    wv.getWv().setUrl(wv.getWv().getUrl() + "&clientcode=" + CommonUtil.getclientcode(this));
                }
                urlActionWebView.loadUrl(wv.getWv().getUrl());
            } else if (wv.getWv().getModel().equals("html")) {
                // With a null base URL the WebView uses about:blank as the page address for the
                // snippet.
                urlActionWebView.loadDataWithBaseURL(null, wv.getWv().getHtml(), "text/html", "utf-8", null);
            }
        }

        //配置主动更新
        passivecmd();

    }


    @Override
    public void doBusiness() {
        // Starts loading the unit data that onConstructUnitData parses.
        constructUnitData();
    }

    @Override
    public void reload(String callbackId) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void onConstructUnitData(String dataStr, boolean success, String errMsg) {
        // Reads values by dotted path from the unit data JSON. Both icons are tinted gray2, and
        // the click command and its parameter are kept for the left button and back handling.
        JSONObject dpRoot = JsonUtil.toJSONObject(dataStr);

        //顶部标题栏配置
        String ivTopbarLeftStr = JsonUtil.getJsonData(dpRoot, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(ivTopbarLeftStr), Style.gray2, ivTopbarLeft);

        String ivTopbarRightStr = JsonUtil.getJsonData(dpRoot, "data.topbar.btn_right.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(ivTopbarRightStr), Style.gray2, ivTopbarRight);


        //指令
        topbarCmdType = JsonUtil.getJsonData(dpRoot, "data.topbar.cmd_click.cmdType");
        topbarParam = JsonUtil.getJsonData(dpRoot, "data.topbar.cmd_click.param");
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Same rule as onKeyDown and onBackPressed: go back in web history if possible,
                // otherwise run the stored command.
                if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                    urlActionWebView.goBack();
                } else {
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
                }
                break;
            case R.id.ll_topbar_right:
                // Keeps the value of the last &-separated part containing wb_no. Example:
                // ...?id=3&wb_no=A7&x=1 splits into three parts and yields A7; with no match,
                // wb_no_str stays empty.
                if (wv.getWv().getUrl().contains("news")) {
                    String[] str = wv.getWv().getUrl().split("&");
                    String wb_no_str = "";
                    for (int i = 0; i < str.length; i++) {
                        if (str[i].contains("wb_no")) {
                            wb_no_str = str[i].split("=")[1];
                        }
                    }
                    JSONObject dp = Pdu.dp.getJsonObject("c.other.share_config.share_news");
                    // The share config comes from Pdu.dp, and without it the click does nothing.
                    // [title] in the content is replaced by the current top bar title, and the
                    // options reach the share_page widget as JSON text through the openWidget
                    // command.
                    if (dp != null) {
                        String title = dp.getString("title");
                        String content = dp.getString("content");
                        content = content.replace("[title]", tvTopbarTitle.getText().toString());
                        JSONObject shareOptions = new JSONObject();
                        shareOptions.put("title", title);
                        shareOptions.put("description", content);
                        shareOptions.put("thumbUrl", dp.getString("img"));
                        shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this,dp.getString("url"),wb_no_str));
                        JSONObject param = new JSONObject();
                        param.put("widget", "share_page");
                        param.put("options", shareOptions);
                        Pdu.cmd.run(this, "openWidget", param.toJSONString());
                    }
                } else {
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Empties, clears and detaches the WebView before destroying it. Setting the field to null
        // makes the null checks in the page listener, the left button and onKeyDown skip it
        // afterwards.
        if (urlActionWebView != null) {
            urlActionWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            urlActionWebView.clearCache(true);
            urlActionWebView.clearFormData();
            urlActionWebView.clearHistory();
            urlActionWebView.onPause();
            ((ViewGroup) urlActionWebView.getParent()).removeView(urlActionWebView);
            urlActionWebView.destroy();
            urlActionWebView = null;
        }
        super.onDestroy();
        // Releases the share API state held for this activity, after the base class teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it either steps back in web history or runs the
        // stored command, and never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (urlActionWebView != null && urlActionWebView.canGoBack()) {
                urlActionWebView.goBack();
            } else {
                Pdu.cmd.run(this, topbarCmdType, topbarParam);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results arrive through onActivityResult, so they are passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        if (urlActionWebView.canGoBack()) {
            urlActionWebView.goBack();
        } else {
            Pdu.cmd.run(this, topbarCmdType, topbarParam);
        }
    }

    /**
     * Sends the update_dp request with empty arguments, tied to the given activity. That activity
     * must be a UserWebviewActivity, or the cast throws. The response is only logged, and errors
     * are ignored.
     */
    public void update_dp(Activity activity) {
        UserWebviewActivity act = (UserWebviewActivity) activity;
        new Api("update_dp", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String apiResult, boolean success) {
                LogUtil.e(apiResult);
            }

            @Override
            public void onError(String errorInfo) {

            }
        }, act).request();
    }
}
