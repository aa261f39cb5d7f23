package cn.net.eldatia.dratelix.base.units.user_findpassword;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_findpassword.page.UserFindpasswordActivity;
import cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest;
import cn.net.eldatia.dratelix.base.units.user_login.page.UserLoginActivity;

import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.toastAfterClick;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserFindpasswordTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** Login's "forgot password" link with a typed mobile: a Local open, no init request. */
    private UserFindpasswordActivity open(String mobile) throws InterruptedException {
        UserLoginActivity login = UserLoginTest.open();
        type(login, R.id.et_phone, mobile);
        // Counts requests before the tap, because opening this page must add none.
        int sent = app.server.received.size();
        login.findViewById(R.id.forget_password).performClick();
        UserFindpasswordActivity find = Harness.next(UserFindpasswordActivity.class);
        Harness.waitFor(() -> "重置密码".contentEquals(((TextView) find.findViewById(R.id.loging)).getText()));
        assertEquals(sent, app.server.received.size());
        return find;
    }

    @Test
    public void resetsThePasswordWithTheCodeAndGoesBackTwoSecondsLater() throws Exception {
        UserFindpasswordActivity find = open("13800000001");
        assertEquals("13800000001", ((TextView) find.findViewById(R.id.et_phone)).getText().toString());
        // The full mobile enables resend, while the 7-digit one in the other test leaves it
        // disabled.
        assertTrue(find.findViewById(R.id.btn_resend).isEnabled());
        assertEquals("验证码已发送", toastAfterClick(find, R.id.btn_resend));
        type(find, R.id.et_authcode, "246810");
        type(find, R.id.et_password, "newpass");
        assertEquals("密码已重置，请登录", toastAfterClick(find, R.id.loging));
        assertFalse(find.isFinishing());
        // After success the page stays open for 2 s and then finishes. Idling the main looper by
        // exactly that long lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(find.isFinishing());
        // The reset request carries the typed mobile, password and code, plus nextaction login.
        assertEquals(JSON.parseObject("{\"mobile\":\"13800000001\",\"password\":\"newpass\",\"authcode\":\"246810\",\"nextaction\":\"login\"}"),
                JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p));
    }

    @Test
    public void refusesAnEmptyCodeAWrongCodeAndAnUnknownMobile() throws Exception {
        UserFindpasswordActivity find = open("1380000");
        assertFalse(find.findViewById(R.id.btn_resend).isEnabled());
        type(find, R.id.et_password, "newpass");
        // The checks run in this order: an empty code, a wrong code, then the server's answer for
        // an unknown mobile. Each toast is read after its own tap.
        assertEquals("验证码不能为空", toastAfterClick(find, R.id.loging));
        type(find, R.id.et_authcode, "111111");
        assertEquals("验证码错误", toastAfterClick(find, R.id.loging));
        type(find, R.id.et_authcode, "246810");
        assertEquals("该手机号未注册", toastAfterClick(find, R.id.loging));
    }
}
