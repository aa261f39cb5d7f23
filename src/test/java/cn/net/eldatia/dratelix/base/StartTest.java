package cn.net.eldatia.dratelix.base;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;
import cn.net.eldatia.dratelix.base.units.startup.page.StartupActivity;
import cn.net.eldatia.dratelix.base.units.startup_first.page.StartupFirstActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /**
     * The launcher is expected to open the startup page, which is returned.
     */
    private StartupActivity launch() throws InterruptedException {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return Harness.next(StartupActivity.class);
    }

    @Test
    public void firstStartShowsTheGuideAndItsButtonRunsTheServersCommand() throws Exception {
        launch();
        StartupFirstActivity guide = Harness.next(StartupFirstActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_startup_first);
        final View go = guide.findViewById(R.id.btn_go_now);
        // The guide has four pages, so index 3 below is its last.
        assertEquals(4, pager.getAdapter().getCount());

        // The button shows once the server has answered, and that first request must be for
        // startup_first.
        Harness.waitFor(() -> go.getVisibility() == View.VISIBLE);
        assertEquals("startup_first", app.server.received.get(0).unitKey);
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.fl_container).getVisibility());
        go.performClick();
        Harness.next(PortalActivity.class);
    }

    @Test
    public void laterStartAsksStartupInitAndRunsItsCommand() throws Exception {
        // With c.dpstatus.updated already set, the start is not a first start: no guide, and
        // startup/init is asked instead.
        Pdu.dp.set("c.dpstatus.updated", "100");
        launch();
        Harness.next(PortalActivity.class);
        assertEquals("startup/init", app.server.received.get(0).unitKey + "/" + app.server.received.get(0).action);
    }

    @Test
    public void aServerThatIsDownShowsTheRefreshPanelAndRefreshAsksAgain() throws Exception {
        Pdu.dp.set("c.dpstatus.updated", "100");
        // Stopped before launch, so the first request fails.
        app.server.stop();
        StartupActivity startup = launch();
        View panel = startup.findViewById(R.id.shuaxin_linear);
        Harness.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        // A fresh server takes over app.server, the refresh button asks again, and the panel hides
        // once portal opens.
        app.server = Harness.startServer();
        startup.findViewById(R.id.shuaxin_button).performClick();
        Harness.next(PortalActivity.class);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void anUpgradeAnswerShowsItsTitleTextAndButtons() throws Exception {
        // The answer moves c.dpstatus.updated to 200 and carries an upgrade: the first label goes
        // on the negative button, the second on the positive.
        app.server.answerRaw("startup", "init", "{\"dp\":[{\"k\":\"c.dpstatus.updated\",\"v\":\"200\"}],\"rt\":{\"upgrade\":{"
                + "\"title\":\"发现新版本\",\"text\":\"修复了若干问题\",\"btns\":[{\"label\":\"以后再说\"},"
                + "{\"label\":\"立即更新\",\"cmd_click\":{\"cmdType\":\"doFunction\",\"param\":{\"function\":\"upgrade\"}}}]}}}");
        Pdu.dp.set("c.dpstatus.updated", "100");
        launch();
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
        assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
