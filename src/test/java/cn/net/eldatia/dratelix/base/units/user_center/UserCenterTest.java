package cn.net.eldatia.dratelix.base.units.user_center;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterFragment;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The user-centre tab as the user opens it, once its button list is shown. */
    private static View open(MainPage main) throws InterruptedException {
        main.findViewById(R.id.home_buttom_linear5).performClick();
        final View[] page = new View[1];
        Harness.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A hidden instance is skipped. The button list must also have child rows before
                // the page counts.
                if (f instanceof UserCenterFragment && !f.isHidden() && f.getView() != null
                        && ((RecyclerView) f.getView().findViewById(R.id.erv_btn)).getChildCount() > 0) {
                    page[0] = f.getView();
                }
            }
            // The nickname is filled after the rows, so the wait also requires non-empty nickname
            // text.
            return page[0] != null && !((TextView) page[0].findViewById(R.id.tv_user_nick_name)).getText().toString().isEmpty();
        });
        // Every started-activity intent is drained here, so the tests' later
        // getNextStartedActivity calls see only their own taps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // MainPage's permission request
        }
        return page[0];
    }

    /** Rows as shown: title, ":subtitle" when the subtitle area shows, "|" for a separator. */
    private static List<String> rows(View page, int list) {
        ViewGroup rv = page.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            View sub = row.findViewById(R.id.fl_sub_container);
            // A row without tv_title is a separator "|". A visible subtitle area with empty text
            // gives "title:", as "我的下载:" shows.
            rows.add(title == null ? "|" : title.getText() + (sub != null && sub.getVisibility() == View.VISIBLE
                    ? ":" + ((TextView) row.findViewById(R.id.tv_subtitle)).getText() : ""));
        }
        return rows;
    }

    private static View row(View page, int list, String title) {
        ViewGroup rv = page.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        // This throws instead of returning null, so a missing row names its title in the failure.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void showsTheGuestTheMenuAndTheGroupedButtonsWithTheirCounts() throws Exception {
        View page = open(Harness.mainPage());
        // The guest nickname is 游客 followed by digits.
        assertTrue(((TextView) page.findViewById(R.id.tv_user_nick_name)).getText().toString().matches("游客\\d+"));
        ViewGroup menu = page.findViewById(R.id.ll_menu);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView t = menu.getChildAt(i).findViewById(R.id.tv_menu);
            if (t != null) {
                labels.add(t.getText().toString());
            }
        }
        assertEquals("[我的订单, 购物车, 我的钱包]", labels.toString());
        assertEquals("[当前科目:初级会计实务, |, 优惠券:7, 我的下载:, |, 意见反馈, 设置, |, 退出登录]",
                rows(page, R.id.erv_btn).toString());
    }

    @Test
    public void countsOnlyUnusedCouponsInTheirPeriodAndShowsDistributionToAFactor() throws Exception {
        MainPage main = Harness.mainPage();
        // Coupon periods are seconds since the epoch. Only the first and last coupons are unused
        // and span now, so the count is 2. The 9-second margins leave room for the test's run
        // time.
        long now = System.currentTimeMillis() / 1000;
        Pdu.dp.set("p.user.coupon", JSON.parseArray("[{\"used\":0,\"pd_from\":" + (now - 99) + ",\"pd_to\":" + (now + 99) + "},"
                + "{\"used\":1,\"pd_from\":" + (now - 99) + ",\"pd_to\":" + (now + 99) + "},"
                + "{\"used\":0,\"pd_from\":" + (now - 99) + ",\"pd_to\":" + (now - 9) + "},"
                + "{\"used\":0,\"pd_from\":" + (now + 9) + ",\"pd_to\":" + (now + 99) + "},"
                + "{\"used\":0,\"pd_from\":" + (now - 9) + ",\"pd_to\":" + (now + 9) + "}]"));
        // An is_factor of "1" adds the 分销中心 row after 我的下载.
        Pdu.dp.set("p.user.distribution", JSON.parseObject("{\"is_factor\":\"1\"}"));
        assertEquals("[当前科目:初级会计实务, |, 优惠券:2, 我的下载:, 分销中心, |, 意见反馈, 设置, |, 退出登录]",
                rows(open(main), R.id.erv_btn).toString());
    }

    @Test
    public void theDarkModeSwitchOfTheSettingsPageStoresIsDark() throws Exception {
        View center = open(Harness.mainPage());
        row(center, R.id.erv_btn, "设置").performClick();
        UserCenterSettingActivity setting = Harness.next(UserCenterSettingActivity.class);
        View page = setting.getWindow().getDecorView();
        Harness.waitFor(() -> ((ViewGroup) page.findViewById(R.id.erv_btn)).findViewById(R.id.switch_btn) != null);
        View dark = row(page, R.id.erv_btn, "夜间模式");
        View toggle = dark.findViewById(R.id.switch_btn);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        // Each tap flips isDark in the "config" preferences. Each default is the opposite of the
        // expected value, so a missing key fails the check.
        assertTrue(setting.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false));
        toggle.performClick();
        assertFalse(setting.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", true));
    }

    @Test
    public void logOutSendsTheRequestAndRunsTheAnswersNextCommand() throws Exception {
        View page = open(Harness.mainPage());
        row(page, R.id.erv_btn, "退出登录").performClick();
        Harness.next(PortalActivity.class);
        assertTrue(app.server.received.stream().anyMatch(r -> "user_center".equals(r.unitKey) && "logout".equals(r.action)));
    }

    @Test
    public void aRefusedLogOutOpensNothing() throws Exception {
        // An answer with s false makes the server refuse the logout.
        app.server.answerRaw("user_center", "logout", "{\"rt\":{\"s\":false,\"d\":{\"msg\":\"\"}}}");
        MainPage main = Harness.mainPage();
        View page = open(main);
        // The count is taken before the tap, so the wait below detects the logout request.
        int sent = app.server.received.size();
        row(page, R.id.erv_btn, "退出登录").performClick();
        Harness.waitFor(() -> app.server.received.size() > sent);
        Harness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
