package cn.net.eldatia.dratelix.base.units.user_wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.probe.Screens;
import cn.net.eldatia.dratelix.base.units.user_wallet.page.UserWalletActivity;
import cn.net.eldatia.dratelix.base.units.user_wallet.page.UserWalletCodeActivity;
import cn.net.eldatia.dratelix.base.units.user_wallet.page.UserWalletDetailActivity;
import cn.net.eldatia.dratelix.base.units.user_wallet.page.UserWalletDrawActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserWalletTest {

    @Rule
    public final Harness.App app = new Harness.App();

    private static UserWalletActivity shown(UserWalletActivity page) throws InterruptedException {
        // A balance of 100.00 marks the page as loaded.
        Harness.waitFor(() -> "100.00".equals(Screens.text(page, R.id.tv_money)));
        return page;
    }

    /** As a distributor (or not) opens the wallet. */
    private static UserWalletActivity open(boolean factor) throws InterruptedException {
        Screens.open(Screens.guest(), "user_wallet", "{}");
        // The flag is set after the open command and before the page is taken.
        Pdu.dp.set("p.user.distribution.is_factor", factor ? "1" : "0");
        return shown(Harness.next(UserWalletActivity.class));
    }

    /** Types into the code/draw page's field and taps its button, once ButterKnife takes a click again. */
    private static void submit(android.app.Activity page, String text) throws InterruptedException {
        // Waits first so the button accepts the click.
        Harness.waitFor(Harness::clickable);
        ((TextView) page.findViewById(R.id.et_code)).setText(text);
        page.findViewById(R.id.btn_code).performClick();
    }

    private static void confirm(String desc) throws InterruptedException {
        // Waits for a showing dialog and checks its text before confirming.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(desc, Screens.text(dialog.getWindow().getDecorView(), R.id.tv_desc));
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void theCentresRowShowsTheBalancesAndRechargeOpensTheCheckoutInRechargeMode() throws Exception {
        MainPage main = Harness.mainPage();
        // Redirects the recharge button's command to the probe unit, so its open parameters are
        // captured.
        Pdu.dp.set("u.user_wallet.data.pages.main.btnlist.recharge.cmd_click.param.unitKey", "probe");
        Screens.tapInCentre(main, "我的钱包");
        UserWalletActivity page = shown(Harness.next(UserWalletActivity.class));
        // Every visible text of the page, in view order.
        assertEquals(Arrays.asList("我的钱包", "明细", "账户余额", "￥", "100.00", "累计充值", "￥300.00", "累计消费", "￥200.00",
                "充值", "充值码充值", "我的优惠券"), Screens.texts(page.getWindow().getDecorView()));
        page.findViewById(R.id.btn_balance).performClick();
        assertEquals("{\"constructParam\":{\"action\":\"recharge\"}}", Probe.openedWith);
    }

    @Test
    public void aRechargeCodeIsAskedForThenAWrongOneFailsAndAValidOneAddsToTheBalance() throws Exception {
        UserWalletActivity wallet = open(false);
        wallet.findViewById(R.id.btn_code).performClick();
        UserWalletCodeActivity code = Harness.next(UserWalletCodeActivity.class);
        submit(code, "");
        assertTrue(Screens.toasted("请输入充值码"));
        submit(code, "WRONG");
        assertTrue(Screens.toasted("充值失败"));
        submit(code, "CZ100");
        confirm("充值成功");
        assertTrue(code.isFinishing());
        // The code page returns result 17 to the wallet.
        assertEquals(17, shadowOf(code).getResultCode());
        // 100.00 plus 100 from CZ100 = 200.00.
        assertEquals("200.00", Pdu.dp.get("p.user.balance.amount.balance"));
    }

    @Test
    public void withdrawingStartsFromTheBalanceAndIsRefusedAboveIt() throws Exception {
        UserWalletActivity wallet = open(true);
        wallet.findViewById(R.id.btn_draw).performClick();
        UserWalletDrawActivity draw = Harness.next(UserWalletDrawActivity.class);
        // Prefilled with the whole balance.
        assertEquals("100.00", Screens.text(draw, R.id.et_code));
        submit(draw, "");
        assertTrue(Screens.toasted("请输入提现金额"));
        // 500 exceeds the 100.00 balance.
        submit(draw, "500");
        assertTrue(Screens.toasted("提现失败"));
        submit(draw, "30");
        confirm("提现成功");
        // 100.00 - 30 = 70.00.
        assertEquals("70.00", Pdu.dp.get("p.user.balance.amount.balance"));
    }

    @Test
    public void theDrawButtonIsHiddenFromANonDistributor() throws Exception {
        assertEquals(View.GONE, open(false).findViewById(R.id.btn_draw).getVisibility());
    }

    @Test
    public void theRecordsShowSignedAmountsAndLoadMoreByTheLastId() throws Exception {
        UserWalletActivity wallet = open(false);
        wallet.findViewById(R.id.ll_topbar_right).performClick();
        UserWalletDetailActivity detail = Harness.next(UserWalletDetailActivity.class);
        View list = detail.findViewById(R.id.vp_record);
        // -10.50 is the fourth record, so its arrival means the first page is shown.
        Harness.waitFor(() -> Screens.find(list, "-10.50") != null);
        // Four records of three texts each: name, time and signed amount.
        assertEquals(Arrays.asList("余额充值", "2024-05-19 10:00", "+50.00", "购买教材", "2024-05-18 10:00", "-68.00",
                "充值码充值", "2024-05-17 10:00", "+100.00", "购买题库", "2024-05-16 10:00", "-10.50"), Screens.texts(list).subList(0, 12));
        // Income is green, spending red.
        assertEquals(Style.green1, Screens.find(list, "+50.00").getCurrentTextColor());
        assertEquals(Style.red1, Screens.find(list, "-68.00").getCurrentTextColor());
        // Loading more sends the id of the last record shown, r2.
        assertTrue(app.server.received.stream().anyMatch(r -> "get_recordlist".equals(r.action)
                && JSON.parseObject("{\"type\":\"all\",\"lastid\":\"r2\"}").equals(JSON.parseObject(r.p))));
    }
}
