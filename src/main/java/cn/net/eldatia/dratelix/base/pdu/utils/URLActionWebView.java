package cn.net.eldatia.dratelix.base.pdu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.PduConfig;
import cn.net.eldatia.dratelix.base.utils.DownloadTask;

import java.io.File;
import java.util.Arrays;

/**
 * Desc : 支持 urlaction:// 指令的WebView
 */

public class URLActionWebView extends WebView{

    private Activity activity;
    private long starttime;

    public URLActionWebView(Context context) {
        this(context, null);
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public URLActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other Context.
        activity = (Activity) context;
        init();
    }

    private void init() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        //获取WebView的设置相关类
        final WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true); //设置支持JavaScript脚本
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //允许访问文件
        settings.setAllowFileAccess(true);
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The name is guessed from the URL, Content-Disposition and MIME type, then
                // appended to the public Downloads directory path.
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                String downloadpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;
                new DownloadTask().execute(url, downloadpath);

            }
        });

        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the URL contains encoded double quotes, they are decoded. The first 23
                // characters are kept unchanged, and every slash after them becomes one backslash,
                // since "\\\\" in a replaceAll replacement yields a single backslash.
                if(url.contains("%22")){
                    url = url.replaceAll("%22", "\"");
                    String s = url.substring(0, 23);
                    url = url.substring(23,url.length());
                    url = s + url.replaceAll("/","\\\\");
                }
                if(url.startsWith("urlaction://")){
                    //只执行本应用主机的页面或本应用给出的html中的指令
                    String host = view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost();
                    if (host != null && !Arrays.asList(PduConfig.allowedHosts).contains(host)) {
                        return true;
                    }
                    int length = "urlaction://".length();
                    String oper = "";
                    String urp = "";
                    String[] split = url.substring(length).split("/", 2);
                    for (int i = 0; i < split.length; i++) {
                        if(i == 0){
                            oper = split[i];
                        }else{
                            urp = split[i];
                        }
                    }
                    Pdu.cmd.run(activity, oper, urp);
                }else{
                    // Ordinary links load in this same view, and returning true marks the
                    // navigation as handled.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // starttime is shared with onPageFinished, which subtracts it to log the load
                // duration in milliseconds.
                starttime = System.currentTimeMillis();
                if (loadListener != null) {
                    loadListener.onPageStarted(webView, s, bitmap);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                long l = System.currentTimeMillis() - starttime;
                Log.e("EasyRecyclerView", "onPageFinished: " + l);
                if (loadListener != null) {
                    loadListener.onPageFinished(webView, s);
                }
            }
        });
    }

    /**
     * While null, no page events are forwarded.
     */
    private LoadListener loadListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Both callbacks run after the WebViewClient's own handling of the same event.
     */
    public interface LoadListener {
        void onPageStarted(WebView view, String s, Bitmap bitmap);

        void onPageFinished(WebView view, String url);
    }
}
