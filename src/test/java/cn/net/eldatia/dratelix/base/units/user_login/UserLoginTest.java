package cn.net.eldatia.dratelix.base.units.user_login;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;
import cn.net.eldatia.dratelix.base.units.user_login.page.UserLoginActivity;
import cn.net.eldatia.dratelix.base.units.user_webview.page.UserWebviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** Portal's button (register or login) as the user taps it, once the portal shows it. */
    public static void fromPortal(int button) throws InterruptedException {
        PortalActivity portal = Harness.portal();
        // Waits until the button has text, so the click lands on a filled portal.
        Harness.waitFor(() -> ((TextView) portal.findViewById(button)).length() > 0);
        portal.findViewById(button).performClick();
    }

    public static UserLoginActivity open() throws InterruptedException {
        fromPortal(R.id.btn_login);
        UserLoginActivity login = Harness.next(UserLoginActivity.class);
        // The login button's label shows the page is ready.
        Harness.waitFor(() -> "登录".contentEquals(((TextView) login.findViewById(R.id.loging)).getText()));
        return login;
    }

    /** Logs in from portal's login button as the user does; the main page the answer opens. */
    public static MainPage logIn(String mobile, String password) throws InterruptedException {
        UserLoginActivity login = open();
        type(login, R.id.et_phone, mobile);
        // The agreement box is checked next; without it the tap is refused with a toast.
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.loging).performClick();
        return Harness.next(MainPage.class);
    }

    public static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    public static String toastAfterClick(Activity page, int id) throws InterruptedException {
        // Reset first, so a toast from an earlier step can't be taken for this one.
        ShadowToast.reset();
        page.findViewById(id).performClick();
        // The toast may come after an asynchronous answer, so it is awaited rather than read at
        // once.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logsInWithTheRightPasswordAndRunsTheAnswersCommand() throws Exception {
        UserLoginActivity login = open();
        assertEquals("请输入手机号", ((TextView) login.findViewById(R.id.et_phone)).getHint().toString());
        type(login, R.id.et_phone, "13800000001");
        // Login is enabled only once both fields hold text.
        assertFalse(login.findViewById(R.id.loging).isEnabled());
        type(login, R.id.et_password, "123456");
        assertTrue(login.findViewById(R.id.loging).isEnabled());
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement opens in a web view on the given address while the login page stays
        // beneath it.
        login.findViewById(R.id.btn_agreement).performClick();
        UserWebviewActivity agreement = Harness.next(UserWebviewActivity.class);
        assertEquals("http://app.unitservice.example/page/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.url_action_web_view)).getLastLoadedUrl());
        login.findViewById(R.id.loging).performClick();
        Harness.next(MainPage.class);
        // A successful login stores the profile from the answer; tourist 0 marks a real account.
        assertEquals("学员一", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals("0", Pdu.dp.get("p.user.profile.tourist"));
    }

    @Test
    public void refusesWithoutTheAgreementWithABlankFieldAndWithAWrongPassword() throws Exception {
        UserLoginActivity login = open();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "  ");
        // Checks run in this order: agreement, then blank fields (a two-space password counts as
        // blank), then the server's answer. Each one is reached only after the one before it
        // passes.
        assertEquals("请先阅读并同意用户协议及隐私条款", toastAfterClick(login, R.id.loging));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("用户名或密码不能为空", toastAfterClick(login, R.id.loging));
        type(login, R.id.et_password, "654321");
        assertEquals("手机号或密码错误", toastAfterClick(login, R.id.loging));
        // A wrong password keeps the login page open.
        assertFalse(login.isFinishing());
    }
}
