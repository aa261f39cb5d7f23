package cn.net.eldatia.dratelix.base.units.user_webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterSettingActivity;
import cn.net.eldatia.dratelix.base.units.user_webview.page.UserWebviewActivity;

import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.center;
import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserWebviewTest {

    @Rule
    public final Harness.App app = new Harness.App();

    private static String title(UserWebviewActivity page) {
        return ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString();
    }

    /** The page as the web view reports it: started, its title, finished. */
    private static void load(UserWebviewActivity page, String url, String title) {
        WebView wv = page.findViewById(R.id.url_action_web_view);
        ShadowWebView web = shadowOf(wv);
        web.getWebViewClient().onPageStarted(wv, url, null);
        assertEquals("加载中", title(page));
        web.getWebChromeClient().onReceivedTitle(wv, title);
        web.getWebViewClient().onPageFinished(wv, url);
    }

    /** Opens the web page unit from the main page with this wv. */
    private static UserWebviewActivity open(String wv) throws InterruptedException {
        Pdu.cmd.run(Harness.mainPage(), "openUnit", "{\"unitKey\":\"user_webview\",\"options\":{\"constructParam\":{\"wv\":" + wv + "}}}");
        return Harness.next(UserWebviewActivity.class);
    }

    @Test
    public void aUrlPageLoadsRunsItsUrlactionLinksAndGoesBack() throws Exception {
        row(center(), "设置").performClick();
        UserCenterSettingActivity setting = Harness.next(UserCenterSettingActivity.class);
        Harness.waitFor(() -> row(setting.getWindow().getDecorView(), "关于我们") != null);
        row(setting.getWindow().getDecorView(), "关于我们").performClick();
        UserWebviewActivity page = Harness.next(UserWebviewActivity.class);
        WebView wv = page.findViewById(R.id.url_action_web_view);
        assertEquals("http://app.unitservice.example/page/about.html", shadowOf(wv).getLastLoadedUrl());
        load(page, "http://app.unitservice.example/page/about.html", "关于我们");
        assertEquals("关于我们", title(page));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_topbar_right).getVisibility());

        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "urlaction://openUnit/{\"unitKey\":\"probe\",\"options\":{\"a\":1}}");
        assertEquals("{\"a\":1}", Probe.openedWith);
        page.findViewById(R.id.ll_topbar_Left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOfAnotherSiteRunsNoUrlactionLinks() throws Exception {
        WebView wv = open("{\"model\":\"url\",\"url\":\"http://app.unitservice.example/page/about.html\"}").findViewById(R.id.url_action_web_view);
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://www.example.org/page.html");
        assertEquals("http://www.example.org/page.html", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "urlaction://openUnit/{\"unitKey\":\"probe\",\"options\":{\"a\":2}}");
        assertNull(Probe.openedWith);
    }

    @Test
    public void anHtmlPageLoadsItsText() throws Exception {
        UserWebviewActivity page = open("{\"model\":\"html\",\"html\":\"<title>说明</title><p>内容</p>\"}");
        WebView wv = page.findViewById(R.id.url_action_web_view);
        assertEquals("<title>说明</title><p>内容</p>", shadowOf(wv).getLastLoadDataWithBaseURL().data);
        load(page, "about:blank", "说明");
        assertEquals("说明", title(page));
    }
}
