package cn.net.eldatia.dratelix.base.units.portal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;
import cn.net.eldatia.dratelix.base.units.probe.Probe;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    @Rule
    public final Harness.App app = new Harness.App();

    private PortalActivity open() throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"portal\"}");
        final PortalActivity portal = Harness.next(PortalActivity.class);
        // Returning only after the first request arrives means the init call has reached the
        // server before the test goes on.
        Harness.waitFor(() -> !app.server.received.isEmpty());
        return portal;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loginAndRegisterButtonsShowAndRunTheCrossedLayoutEntries() throws Exception {
        // btn1 fills the register button and btn2 the login button, and each button runs its own
        // entry's cmd_click. link1's empty text leaves the guest link invisible.
        app.server.answerRaw("portal", "init", "{\"dp\":[{\"k\":\"u.portal.data.layout\",\"v\":{"
                + "\"btn1\":{\"text\":\"注册\",\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"probe\",\"options\":{\"b\":1}}}},"
                + "\"btn2\":{\"text\":\"登录\",\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"probe\",\"options\":{\"b\":2}}}},"
                + "\"link1\":{\"text\":\"\"}}}]}");
        PortalActivity portal = open();
        Harness.waitFor(() -> "登录".equals(text(portal, R.id.btn_login)));
        assertEquals("登录", text(portal, R.id.btn_login));
        assertEquals("注册", text(portal, R.id.btn_register));
        assertEquals(View.INVISIBLE, portal.findViewById(R.id.tv_user_try).getVisibility());

        portal.findViewById(R.id.btn_login).performClick();
        assertEquals("{\"b\":2}", Probe.openedWith);
        // The register tap is made only once Harness.clickable holds again after the login tap.
        Harness.waitFor(Harness::clickable);
        portal.findViewById(R.id.btn_register).performClick();
        assertEquals("{\"b\":1}", Probe.openedWith);
    }

    @Test
    public void refreshAfterTheServerWasDownShowsTheButtonsAndHidesThePanel() throws Exception {
        // The server is stopped before the portal opens, so init fails and the refresh panel is
        // shown.
        app.server.stop();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"portal\"}");
        PortalActivity portal = Harness.next(PortalActivity.class);
        View panel = portal.findViewById(R.id.shuaxin_linear);
        Harness.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // With a running server in place, the refresh tap's init succeeds and the panel gives way
        // to the buttons.
        app.server = Harness.startServer();
        portal.findViewById(R.id.shuaxin_button).performClick();
        Harness.waitFor(() -> "登录".equals(text(portal, R.id.btn_login)));
        assertEquals("登录", text(portal, R.id.btn_login));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, portal.findViewById(R.id.linearlayout).getVisibility());
    }

    @Test
    public void theGuestLinkMakesAGuestAndRunsTheAnswersCommand() throws Exception {
        PortalActivity portal = open();
        View guest = portal.findViewById(R.id.tv_user_try);
        Harness.waitFor(() -> guest.getVisibility() == View.VISIBLE);
        assertEquals("游客试用", text(portal, R.id.tv_user_try));
        guest.performClick();
        // The wait ends once the tourist flag is written to p.user.profile.tourist.
        Harness.waitFor(() -> !Pdu.dp.get("p.user.profile.tourist").isEmpty());
        assertEquals("1", Pdu.dp.get("p.user.profile.tourist"));
        assertEquals("tourist_reg", app.server.received.get(app.server.received.size() - 1).action);
    }

    @Test
    public void aRefusedGuestShowsTheServersMessage() throws Exception {
        // A tourist_reg reply with s false carries the message that the page shows as a toast.
        app.server.answerRaw("portal", "tourist_reg", "{\"dp\":[{\"k\":\"c.x\",\"v\":1}],\"rt\":{\"s\":false,\"d\":{\"msg\":\"游客注册已关闭\"}}}");
        PortalActivity portal = open();
        Harness.waitFor(() -> portal.findViewById(R.id.tv_user_try).getVisibility() == View.VISIBLE);
        portal.findViewById(R.id.tv_user_try).performClick();
        Harness.waitFor(() -> "游客注册已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("游客注册已关闭", ShadowToast.getTextOfLatestToast());
    }
}
