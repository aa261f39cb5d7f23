package cn.net.eldatia.dratelix.base.units.user_reg;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;
import cn.net.eldatia.dratelix.base.units.user_reg.page.UserRegActivity;

import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.center;
import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.row;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.fromPortal;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.logIn;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.toastAfterClick;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserRegTest {

    @Rule
    public final Harness.App app = new Harness.App();

    private static UserRegActivity open() throws InterruptedException {
        fromPortal(R.id.btn_register);
        UserRegActivity reg = Harness.next(UserRegActivity.class);
        // Returns only once the submit button reads 注册.
        Harness.waitFor(() -> "注册".contentEquals(((TextView) reg.findViewById(R.id.loging)).getText()));
        return reg;
    }

    private static String text(UserRegActivity reg, int id) {
        return ((TextView) reg.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsTheCodeCountsDownAndRegisters() throws Exception {
        UserRegActivity reg = open();
        // Ten digits keep the resend button disabled; the eleventh enables it.
        type(reg, R.id.et_phone, "1390000000");
        assertFalse(reg.findViewById(R.id.btn_resend).isEnabled());
        type(reg, R.id.et_phone, "13900000000");
        assertTrue(reg.findViewById(R.id.btn_resend).isEnabled());
        assertEquals("验证码已发送", toastAfterClick(reg, R.id.btn_resend));
        assertFalse(reg.findViewById(R.id.btn_resend).isEnabled());
        // idleFor advances the main looper clock: after 1 s the label reads 59s, and after 59 s
        // more (60 in all) it is restored and enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(reg, R.id.btn_resend));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", text(reg, R.id.btn_resend));
        assertTrue(reg.findViewById(R.id.btn_resend).isEnabled());

        type(reg, R.id.et_nick, "小王");
        type(reg, R.id.et_password, "abc123");
        // With nick, phone and password filled, submit stays disabled until a code is typed.
        assertFalse(reg.findViewById(R.id.loging).isEnabled());
        type(reg, R.id.et_authcode, "246810");
        assertTrue(reg.findViewById(R.id.loging).isEnabled());
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        reg.findViewById(R.id.loging).performClick();
        Harness.next(MainPage.class);
        assertEquals("小王", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals("13900000000", Pdu.dp.get("p.user.profile.mobile"));
    }

    @Test
    public void aRegisteredUserLogsOutAndLogsInAgainWithItsPassword() throws Exception {
        UserRegActivity reg = open();
        type(reg, R.id.et_nick, "小王");
        type(reg, R.id.et_phone, "13900000000");
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_authcode, "246810");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        reg.findViewById(R.id.loging).performClick();
        row(center(Harness.next(MainPage.class)), "退出登录").performClick();
        Harness.next(PortalActivity.class);
        // Logs in with the password chosen at registration.
        logIn("13900000000", "abc123");
        assertEquals("小王", Pdu.dp.get("p.user.profile.nickname"));
    }

    @Test
    public void refusesWithoutAgreementABlankPasswordAWrongCodeAndATakenMobile() throws Exception {
        UserRegActivity reg = open();
        type(reg, R.id.et_nick, "小王");
        type(reg, R.id.et_phone, "13800000001");
        // A password of a single space.
        type(reg, R.id.et_password, " ");
        type(reg, R.id.et_authcode, "111111");
        assertEquals("请先阅读并同意用户协议及隐私条款", toastAfterClick(reg, R.id.loging));
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("密码不能含有空格", toastAfterClick(reg, R.id.loging));
        type(reg, R.id.et_password, "abc123");
        assertEquals("验证码错误", toastAfterClick(reg, R.id.loging));
        type(reg, R.id.et_authcode, "246810");
        // The test server already holds this mobile.
        assertEquals("该手机号已注册", toastAfterClick(reg, R.id.loging));
        type(reg, R.id.et_phone, "");
        // The empty mobile is refused by the resend button, not by submit.
        assertEquals("手机号不能为空", toastAfterClick(reg, R.id.btn_resend));
    }
}
