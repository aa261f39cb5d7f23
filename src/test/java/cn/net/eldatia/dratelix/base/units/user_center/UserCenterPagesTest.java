package cn.net.eldatia.dratelix.base.units.user_center;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterFragment;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterInfoActivity;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterInfoMobileActivity;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterInfoNicknameActivity;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterInfoPasswordActivity;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterSettingActivity;

import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.logIn;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.toastAfterClick;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCenterPagesTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The guest's user-centre tab, once its rows show. */
    public static View center() throws InterruptedException {
        return center(Harness.mainPage());
    }

    /** The user-centre tab of this main page, once its rows show. */
    public static View center(MainPage main) throws InterruptedException {
        // The fifth bottom button switches to the user-centre tab. The fragment may appear later,
        // so the lookup polls.
        main.findViewById(R.id.home_buttom_linear5).performClick();
        // A one-element array lets the lambda hand the view out, since a lambda may only capture
        // effectively final locals.
        final View[] page = new View[1];
        Harness.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The 设置 row is also awaited, so callers find bound rows and not just an empty
                // fragment view.
                if (f instanceof UserCenterFragment && f.getView() != null && row(f.getView(), "设置") != null) {
                    page[0] = f.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The list row whose title is this, or null. */
    public static View row(View v, String title) {
        TextView t = v.findViewById(R.id.tv_title);
        // Only a direct child of a RecyclerView counts as a row, so titles elsewhere are skipped.
        // The search is depth-first, so the first match in child order wins.
        if (v.getParent() instanceof RecyclerView && t != null && title.contentEquals(t.getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), title);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private static <T extends Activity> T tap(Activity page, String title, Class<T> next) throws InterruptedException {
        // Rows are bound after the page starts, so this waits first. The second lookup then finds
        // the row.
        Harness.waitFor(() -> row(page.getWindow().getDecorView(), title) != null);
        row(page.getWindow().getDecorView(), title).performClick();
        return Harness.next(next);
    }

    private static UserCenterInfoActivity info() throws InterruptedException {
        center().findViewById(R.id.ll_user_intro).performClick();
        return Harness.next(UserCenterInfoActivity.class);
    }

    private String sent() {
        // The last request the test server received. Call it right after the action being checked.
        return app.server.received.get(app.server.received.size() - 1).p;
    }

    @Test
    public void theInfoPageShowsTheProfileAndTheNicknamePageSavesTheTypedName() throws Exception {
        UserCenterInfoActivity info = info();
        // The stored nickname is read, so the test holds for any guest name the harness gives.
        String guest = Pdu.dp.get("p.user.profile.nickname");
        Harness.waitFor(() -> row(info.getWindow().getDecorView(), "昵称") != null);
        assertEquals(guest, ((TextView) row(info.getWindow().getDecorView(), "昵称").findViewById(R.id.tv_subtitle)).getText().toString());
        UserCenterInfoNicknameActivity nick = tap(info, "昵称", UserCenterInfoNicknameActivity.class);
        assertEquals(guest, ((TextView) nick.findViewById(R.id.met_nickname)).getHint().toString());
        // Completing with the field empty is refused with a toast.
        assertEquals("请输入修改昵称", toastAfterClick(nick, R.id.btn_complete));
        type(nick, R.id.met_nickname, "小明");
        assertEquals("修改成功", toastAfterClick(nick, R.id.btn_complete));
        assertTrue(nick.isFinishing());
        assertEquals("小明", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals(JSON.parseObject("{\"data\":{\"nickname\":{\"v\":\"小明\"}}}"), JSON.parseObject(sent()));
    }

    @Test
    public void theMobilePageBindsTheMobileWithTheRightCodeOnly() throws Exception {
        UserCenterInfoMobileActivity mobile = tap(info(), "手机号", UserCenterInfoMobileActivity.class);
        // With ten digits the resend button stays disabled. The eleventh digit enables it.
        type(mobile, R.id.met_mobile, "1360000000");
        assertFalse(mobile.findViewById(R.id.btn_resend).isEnabled());
        type(mobile, R.id.met_mobile, "13600000006");
        assertEquals("验证码已发送", toastAfterClick(mobile, R.id.btn_resend));
        type(mobile, R.id.met_authcode, "111111");
        // A wrong code is refused with a toast and leaves the mobile unchanged.
        assertEquals("验证码错误", toastAfterClick(mobile, R.id.btn_complete));
        type(mobile, R.id.met_authcode, "246810");
        assertEquals("修改成功", toastAfterClick(mobile, R.id.btn_complete));
        assertEquals("13600000006", Pdu.dp.get("p.user.profile.mobile"));
    }

    @Test
    public void anAccountLogsInWithItsChangedMobile() throws Exception {
        center(logIn("13800000001", "123456")).findViewById(R.id.ll_user_intro).performClick();
        UserCenterInfoMobileActivity mobile = tap(Harness.next(UserCenterInfoActivity.class), "手机号",
                UserCenterInfoMobileActivity.class);
        type(mobile, R.id.met_mobile, "13600000006");
        type(mobile, R.id.met_authcode, "246810");
        assertEquals("修改成功", toastAfterClick(mobile, R.id.btn_complete));
        // Logging in with the new mobile and the old password reaches the same account, which the
        // kept nickname shows.
        logIn("13600000006", "123456");
        assertEquals("学员一", Pdu.dp.get("p.user.profile.nickname"));
    }

    @Test
    public void thePasswordPageSendsTheCodeToTheProfilesMobileAndTheNewPassword() throws Exception {
        UserCenterInfoPasswordActivity password = tap(info(), "修改密码", UserCenterInfoPasswordActivity.class);
        // With five characters the resend button stays disabled. Six enable it.
        type(password, R.id.met_password, "abc12");
        assertFalse(password.findViewById(R.id.btn_resend).isEnabled());
        type(password, R.id.met_password, "abc123");
        assertEquals("验证码已发送", toastAfterClick(password, R.id.btn_resend));
        // Asking for the code is sent as the submit_2 action, before anything else is typed.
        assertEquals("submit_2", app.server.received.get(app.server.received.size() - 1).action);
        type(password, R.id.met_authcode, "246810");
        assertEquals("修改成功", toastAfterClick(password, R.id.btn_complete));
        // The new password and the code go together in one payload under data.password.
        assertEquals(JSON.parseObject("{\"data\":{\"password\":{\"v\":\"abc123\",\"vc\":\"246810\"}}}"), JSON.parseObject(sent()));
    }

    @Test
    public void theAvatarRowOpensThePictureSourceDialog() throws Exception {
        UserCenterInfoActivity info = info();
        Harness.waitFor(() -> row(info.getWindow().getDecorView(), "头像") != null);
        row(info.getWindow().getDecorView(), "头像").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView menu = dialog.getWindow().findViewById(R.id.menu_listview);
        assertEquals(3, menu.getAdapter().getCount());
        // Position 2 is the last of the three items. Picking it closes the dialog.
        menu.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signingOffAsksFirstThenRunsTheAnswersCommand() throws Exception {
        row(center(), "设置").performClick();
        UserCenterSettingActivity setting = Harness.next(UserCenterSettingActivity.class);
        Harness.waitFor(() -> row(setting.getWindow().getDecorView(), "注销账号") != null);
        row(setting.getWindow().getDecorView(), "注销账号").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The request is only sent after the confirm button in the dialog. The portal page is then
        // opened by the command in the answer.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Harness.next(PortalActivity.class);
        assertTrue(app.server.received.stream().anyMatch(r -> "useroff".equals(r.action)));
    }
}
