package cn.net.eldatia.dratelix.base.units.user_identity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.shop_product.Shop;
import cn.net.eldatia.dratelix.base.units.user_identity.page.UserIdentityShoppingGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserIdentityTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The membership guide of identity 101 as a coupon's range opens it. */
    private static UserIdentityShoppingGuideActivity open(String... dpKeyValue) throws Exception {
        // dpKeyValue holds key, value pairs for Shop.open, so each test can change what the guide
        // shows.
        UserIdentityShoppingGuideActivity page = Shop.open(UserIdentityShoppingGuideActivity.class, "user_identity", "{\"no\":\"101\"}", dpKeyValue);
        // Waits until the buy button has a label, which the page sets once it has its data.
        Harness.waitFor(() -> !Shop.text(page, R.id.btn_buy).isEmpty());
        return page;
    }

    @Test
    public void theGuideShowsTheDefaultCaseTagsPromptAndCouponStrip() throws Exception {
        UserIdentityShoppingGuideActivity page = open();
        assertEquals("VIP会员", Shop.text(page, R.id.tv_title));
        assertEquals("￥199.00  年卡", Shop.text(page, R.id.tv_buy_info));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_label1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_label2).getVisibility());
        assertEquals("购买后立即生效\n有效期内畅享", Shop.text(page, R.id.tv_prompt));
        assertEquals(View.VISIBLE, page.findViewById(R.id.stl_label).getVisibility());
        assertEquals("立即领取", Shop.text(page, R.id.tv_get_coupon));
        page.findViewById(R.id.tv_get_coupon).performClick();
        Harness.waitFor(() -> "已领取".equals(Shop.text(page, R.id.tv_get_coupon)));
        // Compared as a plain string, so the key order of the coupon request matters.
        assertEquals("{\"no\":\"101\",\"code\":\"cp31\",\"limit\":\"1\"}", app.server.received.get(app.server.received.size() - 1).p);
    }

    @Test
    public void aCaseChosenInThePopUpIsBought() throws Exception {
        // Sends the buy button's command to the probe, so the purchase param can be read from
        // Probe.openedWith.
        UserIdentityShoppingGuideActivity page = open("u.user_identity.data.pages.buy.area_buy.btn_right.product.cmd_click.param.unitKey", "probe");
        page.findViewById(R.id.ll_area_buy_left).performClick();
        // The pop-up lives only in the private field popupWindow, so it is read by reflection.
        Field popup = UserIdentityShoppingGuideActivity.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        PopupWindow pop = (PopupWindow) popup.get(page);
        assertTrue(pop.isShowing());
        View list = pop.getContentView().findViewById(R.id.erv_case);
        // The list gets no rows until it is measured and laid out. Its first child wraps the
        // RecyclerView among other views, hence the search below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 960);
        ViewGroup refresh = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        ViewGroup rows = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            rows = refresh.getChildAt(i) instanceof RecyclerView ? (ViewGroup) refresh.getChildAt(i) : rows;
        }
        // Row 2 is the half-year case at ￥119.00, and the purchase param must then carry case k2.
        rows.getChildAt(2).performClick();
        assertEquals("￥119.00  半年卡", Shop.text(page, R.id.tv_buy_info));
        Harness.waitFor(Harness::clickable);
        page.findViewById(R.id.btn_buy).performClick();
        assertEquals("{\"constructParam\":{\"product\":\"101\",\"action\":\"transaction\",\"case\":\"k2\"}}", Probe.openedWith);
    }

    @Test
    public void aMemberSeesTheDetailPageWithTheExpiryFromInit() throws Exception {
        // Listing identity 101 among the user's qualifications switches the guide to the member's
        // view.
        UserIdentityShoppingGuideActivity page = open("p.user.qualification.identity", "[\"101\"]");
        assertEquals("续费", Shop.text(page, R.id.btn_buy));
        assertEquals("您已是会员", Shop.text(page, R.id.tv_text1));
        // reload asks init again, and the expiry date arrives only in that answer.
        page.reload("");
        Harness.waitFor(() -> Shop.text(page, R.id.tv_text2).endsWith("2027-12-31"));
        assertEquals("有效期至：2027-12-31", Shop.text(page, R.id.tv_text2));
    }
}
