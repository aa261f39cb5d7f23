/*
 * Fragment showing a web view that renders either an HTML string or a URL, chosen by the third
 * argument, and exposes that web view as its scrollable view for ScrollableHelper. newInstance
 * stores html, url and mode in the argument bundle, and onCreate reads them back. onCreateView
 * inflates the layout once, and initView loads the content. Later page changes go through
 * setUrlAndLoad, which needs onCreateView to have run first so that mWebView is set.
 */
package cn.net.eldatia.dratelix.base.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.URLActionWebView;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.ScrollableHelper;

public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String html;

    private String url;
    private String model;
    URLActionWebView mWebView;

    public ShoppingGuideWebviewFragment() {

    }

    /**
     * param3 is the mode: "html" renders the html argument, "url" loads the url argument, and any
     * other string leaves the web view without content.
     */
    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String param3) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, html);
        args.putString(ARG_PARAM2, url);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            html = getArguments().getString(ARG_PARAM1);
            url = getArguments().getString(ARG_PARAM2);
            model = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * Cached root view, kept across onCreateView calls so the web view and the page it loaded are
     * reused when the fragment's view is created again.
     */
    private View view;

    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shopping_guide_webview, null);
            initView(view);
        } else {
            if (view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // A reused view may still be attached to its previous container, and Android refuses
            // to add a view that already has a parent, so it is passed to
            // CommonUtil.removewSelfFromParent before being returned.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initView(View view) {
        mWebView = (URLActionWebView) view.findViewById(R.id.webview);
        if (model.equals("html")) {
            // A null base URL with the given MIME type and encoding renders the html string
            // directly rather than fetching anything.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (model.equals("url")) {
            mWebView.loadUrl(url);
        }

        // Returning true consumes every long press, so the web view's own long-press handling
        // never runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public View getScrollableView() {
        return this.mWebView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored as an Activity, so the fragment must be attached to an Activity context or this
        // cast throws ClassCastException.
        activity = (Activity) context;
    }

    public void setUrlAndLoad(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
