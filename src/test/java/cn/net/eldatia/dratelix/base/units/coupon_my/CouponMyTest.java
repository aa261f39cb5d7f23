package cn.net.eldatia.dratelix.base.units.coupon_my;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.coupon_details.page.CouponDetailActivity;
import cn.net.eldatia.dratelix.base.units.coupon_my.page.ConvertCouponActivity;
import cn.net.eldatia.dratelix.base.units.coupon_my.page.MyCouponActivity;
import cn.net.eldatia.dratelix.base.units.shop_product.Shop;
import cn.net.eldatia.dratelix.base.units.shop_product.page.ShopProductActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponMyTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** My coupons as the user centre's coupon row opens it, both lists shown. */
    private static MyCouponActivity open() throws Exception {
        MyCouponActivity page = Shop.open(MyCouponActivity.class, "coupon_my", "{}");
        // Both tab fragments need their views, and the usable list needs at least one card.
        Harness.waitFor(() -> list(page, 0) != null && list(page, 1) != null && ((ViewGroup) list(page, 0)).getChildCount() > 0);
        return page;
    }

    /** The coupon list of tab 0 (usable) or 1 (no longer usable). */
    private static View list(MyCouponActivity page, int tab) {
        // Fragments are taken by position, 0 usable and 1 no longer usable. Null until the manager
        // holds that many.
        Fragment f = page.getSupportFragmentManager().getFragments().size() > tab ? page.getSupportFragmentManager().getFragments().get(tab) : null;
        // The two tabs use different list ids.
        return f == null || f.getView() == null ? null : f.getView().findViewById(tab == 0 ? R.id.rv : R.id.recyclerView);
    }

    /** Each card's texts of this id, in order. */
    private static List<String> cards(MyCouponActivity page, int tab, int id) {
        Shop.shown(page, id);
        List<String> t = new ArrayList<>();
        ViewGroup rows = (ViewGroup) list(page, tab);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView v = rows.getChildAt(i).findViewById(id);
            // A hidden text is recorded as "-", so each card keeps its position in the list.
            t.add(v.isShown() ? v.getText().toString() : "-");
        }
        return t;
    }

    /**
     * The first usable card with this name, or null when there is none. The experience test waits
     * on that null.
     */
    private static View card(MyCouponActivity page, String name) {
        Shop.shown(page, R.id.tv_name);
        ViewGroup rows = (ViewGroup) list(page, 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void usableAndNoLongerUsableCouponsWithTheirCards() throws Exception {
        MyCouponActivity page = open();
        // Seven usable coupons in server order.
        assertEquals(Arrays.asList("新人专享券", "资料包满减券", "商品折扣券", "课程体验券", "教材礼品券", "教材折扣券", "会员满减券"),
                cards(page, 0, R.id.tv_name));
        // Two no longer usable.
        assertEquals(Arrays.asList("已用满减券", "过期满减券"), cards(page, 1, R.id.tv_name));
        // Only some coupons show a minimum. "-" marks a hidden text.
        assertEquals(Arrays.asList("满50可用", "满200可用", "-", "-", "-", "-", "满100可用"), cards(page, 0, R.id.tv_preq));
        // Type, value, unit and validity of the first card.
        assertEquals(Arrays.asList("满减券", "10", "元", "2023/11/15-2033/05/18"), Arrays.asList(cards(page, 0, R.id.tv_type).get(0),
                cards(page, 0, R.id.tv_value).get(0), cards(page, 0, R.id.tv_valueunit).get(0), cards(page, 0, R.id.tv_time).get(0)));
        // The button label depends on the coupon kind, and the first and sixth cards show none.
        assertEquals(Arrays.asList("-", "去使用", "去使用", "立即体验", "查看", "-", "去使用"), cards(page, 0, R.id.tv_btn));
    }

    @Test
    public void aCardOpensItsDetailsAndItsRangeItsItemOrItsTypesList() throws Exception {
        MyCouponActivity page = open();
        // The card body opens the details, while ll_show_click opens the range: a product by its
        // number, or the main page.
        card(page, "新人专享券").findViewById(R.id.ll_view).performClick();
        assertEquals("新人专享券", Shop.text(Harness.next(CouponDetailActivity.class), R.id.tv_name));
        card(page, "资料包满减券").findViewById(R.id.ll_show_click).performClick();
        ShopProductActivity product = Harness.next(ShopProductActivity.class);
        assertEquals("{\"no\":\"p103\"}", product.unit.constructParam);
        card(page, "商品折扣券").findViewById(R.id.ll_show_click).performClick();
        Harness.next(MainPage.class);
    }

    @Test
    public void anExperienceCouponIsUsedByTheServerAndMovesToTheOtherList() throws Exception {
        MyCouponActivity page = open();
        card(page, "课程体验券").findViewById(R.id.ll_show_click).performClick();
        // Waits until the used card has left the usable list.
        Harness.waitFor(() -> card(page, "课程体验券") == null);
        assertEquals("体验成功", ShadowToast.getTextOfLatestToast());
        // The used coupon heads the other list, before the two that were already there.
        assertEquals(Arrays.asList("课程体验券", "已用满减券", "过期满减券"), cards(page, 1, R.id.tv_name));
    }

    @Test
    public void redeemTakesAnEightCharacterCodeAndTheServerChecksIt() throws Exception {
        MyCouponActivity page = open();
        page.findViewById(R.id.tv_convert_conpon).performClick();
        ConvertCouponActivity convert = Harness.next(ConvertCouponActivity.class);
        EditText code = convert.findViewById(R.id.et_code);
        View redeem = convert.findViewById(R.id.btn_convert);
        // Seven characters leave the button disabled, and eight enable it.
        code.setText("SKB2026");
        assertFalse(redeem.isEnabled());
        code.setText("SKB20260");
        assertTrue(redeem.isEnabled());
        // The server refuses this eight-character code, and the error row shows.
        redeem.performClick();
        Harness.waitFor(() -> convert.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals("兑换码无效", Shop.text(convert, R.id.tv_tip));
        // Clearing the field hides the error again.
        code.setText("");
        assertEquals(View.GONE, convert.findViewById(R.id.ll_error).getVisibility());
        code.setText("SKB20268");
        // Waits for Harness.clickable before the second press.
        Harness.waitFor(Harness::clickable);
        redeem.performClick();
        Harness.waitFor(convert::isFinishing);
        // The result is handed back by hand. Index 7 is the eighth card, after the seven usable
        // ones.
        shadowOf(page).receiveResult(convert.getIntent(), shadowOf(convert).getResultCode(), null);
        assertEquals("兑换满减券", cards(page, 0, R.id.tv_name).get(7));
    }
}
