package cn.net.eldatia.dratelix.base.units.user_transaction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.unitservice.Payments;
import cn.net.dratelix.unitservice.UnitService;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.shop_product.Shop;
import cn.net.eldatia.dratelix.base.units.user_transaction.page.SelectCouponActivity;
import cn.net.eldatia.dratelix.base.units.user_transaction.page.UserTransactionActivity;
import cn.net.eldatia.dratelix.funds.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTransactionTest {

    private static final String ADDRESS = "{\"id\":\"a1\",\"consignee\":\"张三\",\"phone\":\"13800000000\",\"text\":\"北京市,东城区\",\"address\":\"东华门大街1号\",\"default\":1}";
    /**
     * Construct parameter buying one p103.
     */
    private static final String P103 = "{\"action\":\"transaction\",\"products\":[{\"no\":\"p103\",\"count\":1}]}";

    @Rule
    public final Harness.App app = new Harness.App();

    /** Checkout as "buy" opens it for a user with a mobile (a guest is sent to bind one), once init's areas are shown. */
    private static UserTransactionActivity open(String constructParam, String addresses) throws Exception {
        // The user is not a guest (tourist "0"), so checkout opens directly.
        UserTransactionActivity page = Shop.open(UserTransactionActivity.class, "user_transaction", constructParam,
                "p.user.address", addresses, "p.user.profile.tourist", "0");
        // Waits for the pay label and, when the area block is visible, at least one shown amount;
        // with that block hidden, the label alone suffices.
        Harness.waitFor(() -> !Shop.text(page, R.id.tv_pay).isEmpty()
                && (page.findViewById(R.id.ll_area_transaction).getVisibility() != View.VISIBLE || Shop.shown(page, R.id.tv_amount).size() > 0));
        return page;
    }

    /** A tap, then a wait until ButterKnife takes a click again (it takes one per looper pass). */
    private static void tap(View v) throws InterruptedException {
        v.performClick();
        Harness.waitFor(Harness::clickable);
    }

    /**
     * Overwrites on each match, so returns the latest request of that action, or null if none was
     * sent.
     */
    private UnitService.Received last(String action) {
        UnitService.Received found = null;
        for (UnitService.Received r : app.server.received) {
            found = action.equals(r.action) ? r : found;
        }
        return found;
    }

    private static String payResult() throws InterruptedException {
        Harness.waitFor(() -> !title().isEmpty());
        return title();
    }

    /** The title of the latest dialog (the Confirm of pay_result; Loading has none). */
    private static String title() {
        // An empty title means no dialog yet, so payResult keeps polling.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? "" : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void showsTheAreasOfInit() throws Exception {
        UserTransactionActivity page = open(P103, "[" + ADDRESS + "]");
        assertEquals("张三  13800000000", Shop.text(page, R.id.tv_user_name_phone));
        assertEquals("北京市东城区东华门大街1号", Shop.text(page, R.id.tv_user_address));
        assertEquals(Arrays.asList("初级会计全科资料包", "商品金额", "优惠券"), Shop.texts(page, R.id.tv_label));
        // Product price, goods total, and the coupon row's placeholder.
        assertEquals(Arrays.asList("128.00", "￥128.00", "选择优惠券"), Shop.texts(page, R.id.tv_amount));
        assertEquals("￥128.00", Shop.text(page, R.id.tv_price));
        assertEquals("去支付", Shop.text(page, R.id.tv_pay));
    }

    @Test
    public void theCouponPageOffersCouponsByRangeAndDateAndGetMoneyGivesTheNewCost() throws Exception {
        UserTransactionActivity page = open(P103, "[" + ADDRESS + "]");
        // The third amount is the coupon row.
        tap(Shop.shown(page, R.id.tv_amount).get(2));
        SelectCouponActivity select = Harness.next(SelectCouponActivity.class);
        View stackable = select.findViewById(R.id.rv_money);
        View exclusive = select.findViewById(R.id.rv_discount);
        Shop.shown(select, R.id.tv_name);
        assertEquals(Arrays.asList("新人专享券", "资料包满减券", "未开始满减券"), names(stackable));
        assertEquals(Arrays.asList("教材折扣券", "商品折扣券"), names(exclusive));
        // Only the first stackable coupon is shown without a mask.
        assertEquals(Arrays.asList(false, true, true), masked(stackable));
        // findViewById on the list returns the first row's match.
        tap(stackable.findViewById(R.id.ll_linearlayout));
        assertEquals("已选1张", Shop.text(select, R.id.tv_select));
        tap(((ViewGroup) exclusive).getChildAt(1).findViewById(R.id.ll_linearlayout));
        tap(select.findViewById(R.id.tv_btn));
        Harness.waitFor(select::isFinishing);
        // String comparison, so key order matters: a single coupon, 9003, ahead of the construct
        // fields.
        assertEquals("{\"coupons\":[\"9003\"],\"action\":\"transaction\",\"products\":[{\"no\":\"p103\",\"count\":1}]}", last("get_money").p);
        shadowOf(page).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // 128.00 - 25.60 = 102.40.
        assertEquals("￥102.40", Shop.text(page, R.id.tv_price));
        assertEquals("-25.60", Shop.texts(page, R.id.tv_amount).get(2));
    }

    private static List<String> names(View list) {
        List<String> n = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            n.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return n;
    }

    private static List<Boolean> masked(View list) {
        List<Boolean> m = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            m.add(((ViewGroup) list).getChildAt(i).findViewById(R.id.fl_mask).getVisibility() == View.VISIBLE);
        }
        return m;
    }

    @Test
    public void payChecksTheAddressThenTheAmountThenWeChat() throws Exception {
        UserTransactionActivity page = open(P103, "[]");
        ((EditText) page.findViewById(R.id.met_amount_default)).setText("");
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        page.reload(ADDRESS);
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.met_amount_default)).setText("128.00");
        // No WeChat app is installed here, so pay stops locally before any prepared_pay request.
        tap(page.findViewById(R.id.ll_wx));
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, last("prepared_pay"));
    }

    @Test
    public void aRechargeBelowTheMinimumIsRefused() throws Exception {
        UserTransactionActivity page = open("{\"action\":\"recharge\"}", "[]");
        ((EditText) page.findViewById(R.id.met_amount_default)).setText("5");
        assertEquals("￥5", Shop.text(page, R.id.tv_price));
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("充值金额不能低于10.0元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipaysOrderIsUnpaidWhenTheServerSaysSo() throws Exception {
        // the default method; Alipay's payV2 answers at once here (no Alipay app), then the app asks check_pay_result
        UserTransactionActivity page = open(P103, "[" + ADDRESS + "]");
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("支付失败", payResult());
        assertTrue(last("prepared_pay").p.contains("\"paymentmethod\":\"alipay\""));
        assertEquals("{\"no\":\"" + Payments.lastOrder() + "\"}", last("check_pay_result").p);
    }

    @Test
    public void anOrderTheTestMarksPaidEndsInSuccess() throws Exception {
        UserTransactionActivity page = open(P103, "[" + ADDRESS + "]");
        // The order number before paying, so the wait detects the new one.
        String before = Payments.lastOrder();
        page.findViewById(R.id.tv_pay).performClick();
        Harness.waitFor(() -> !Objects.equals(before, Payments.lastOrder()));
        // Marks the order paid in the test payments, so the result check answers success.
        Payments.markPaid(Payments.lastOrder());
        assertEquals("支付成功", payResult());
    }

    @Test
    public void aZeroCostOrderIsBoughtWithoutPayment() throws Exception {
        // Case k0 costs nothing: the button reads 确认购买, the payment area is hidden, and the order
        // goes through buy.
        UserTransactionActivity page = open("{\"action\":\"transaction\",\"product\":\"101\",\"case\":\"k0\"}", "[" + ADDRESS + "]");
        assertEquals("确认购买", Shop.text(page, R.id.tv_pay));
        assertEquals(View.GONE, page.findViewById(R.id.ll_area_payment_oap).getVisibility());
        tap(page.findViewById(R.id.tv_pay));
        assertEquals("支付成功", payResult());
        assertEquals(null, last("prepared_pay"));
        assertTrue(last("buy").p.contains("\"product\":\"101\""));
    }

    @Test
    public void weChatsPayCallbackReachesTheCheckoutAsItsBroadcast() throws Exception {
        open(P103, "[" + ADDRESS + "]");
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp cancelled = new PayResp();
        // -2 is the WeChat SDK's user-cancel code.
        cancelled.errCode = -2;
        callback.onResp(cancelled);
        // The toast arrives through the checkout's broadcast, so it is awaited.
        Harness.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
    }
}
