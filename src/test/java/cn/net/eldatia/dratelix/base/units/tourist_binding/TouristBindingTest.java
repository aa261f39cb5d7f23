package cn.net.eldatia.dratelix.base.units.tourist_binding;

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
import cn.net.eldatia.dratelix.base.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.eldatia.dratelix.base.units.tourist_binding.page.TouristSuccessActivity;
import cn.net.eldatia.dratelix.base.units.user_login.page.UserLoginActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.toastAfterClick;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouristBindingTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** A guest on the main page meets a feature that needs a mobile (share): the app sends it to tourist_binding. */
    private static TouristBinddingActivity open() throws InterruptedException {
        // share needs a mobile, so a guest is sent to binding; true means it was sent.
        assertTrue(CommonUtil.bindingMobileWithKey("share", Harness.mainPage()));
        TouristBinddingActivity bind = Harness.next(TouristBinddingActivity.class);
        assertEquals("绑定", ((TextView) bind.findViewById(R.id.btn_binding)).getText().toString());
        return bind;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsTheGuestToTheMobileAndShowsItOnTheSuccessPage() throws Exception {
        TouristBinddingActivity bind = open();
        type(bind, R.id.et_phone, "13700000007");
        assertEquals("验证码已发送", toastAfterClick(bind, R.id.btn_send));
        // One second on the main looper ticks the send button's countdown to 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(bind, R.id.btn_send));
        type(bind, R.id.et_code, "246810");
        bind.findViewById(R.id.btn_binding).performClick();
        TouristSuccessActivity success = Harness.next(TouristSuccessActivity.class);
        assertEquals("您的账号已绑定手机号 13700000007", text(success, R.id.tv_result));
        // Binding flips the tourist flag to "0"; after a refused code it stays "1".
        assertEquals("0", Pdu.dp.get("p.user.profile.tourist"));
        success.findViewById(R.id.btn_back).performClick();
        // Back on the success page finishes both it and the binding page.
        assertTrue(success.isFinishing() && bind.isFinishing());
    }

    @Test
    public void refusesAnEmptyMobileAndAWrongCode() throws Exception {
        TouristBinddingActivity bind = open();
        // An empty mobile is refused at send, before any code is asked for.
        assertEquals("手机号不能为空", toastAfterClick(bind, R.id.btn_send));
        type(bind, R.id.et_phone, "13700000007");
        type(bind, R.id.et_code, "111111");
        assertEquals("验证码错误", toastAfterClick(bind, R.id.btn_binding));
        assertEquals("1", Pdu.dp.get("p.user.profile.tourist"));
    }

    @Test
    public void loggingInFromTheBindingPageClosesLoginAndShowsTheSuccessPage() throws Exception {
        TouristBinddingActivity bind = open();
        bind.findViewById(R.id.btn_login).performClick();
        UserLoginActivity login = Harness.next(UserLoginActivity.class);
        Harness.waitFor(() -> text(login, R.id.loging).equals("登录"));
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The box was ticked just above; login is tapped only then.
        login.findViewById(R.id.loging).performClick();
        Harness.waitFor(login::isFinishing);
        // Login ends with result code 4. The result is handed to the binding page by hand, since
        // Robolectric does not deliver it between activities.
        assertEquals(4, shadowOf(login).getResultCode());
        shadowOf(bind).receiveResult(login.getIntent(), 4, shadowOf(login).getResultIntent());
        Harness.next(TouristSuccessActivity.class);
        assertEquals("学员一", Pdu.dp.get("p.user.profile.nickname"));
    }
}
