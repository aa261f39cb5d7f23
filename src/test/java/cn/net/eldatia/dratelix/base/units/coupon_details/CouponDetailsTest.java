package cn.net.eldatia.dratelix.base.units.coupon_details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.coupon_details.page.CouponDetailActivity;
import cn.net.eldatia.dratelix.base.units.coupon_my.page.MyCouponActivity;
import cn.net.eldatia.dratelix.base.units.shop_product.Shop;
import cn.net.eldatia.dratelix.base.units.user_identity.page.UserIdentityShoppingGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailsTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MyCouponActivity coupons;

    /** Opens my coupons, then the details of the usable coupon with this name as its card does. */
    private CouponDetailActivity open(String name) throws Exception {
        // Kept in the field, so the details page's result can be handed back to this page later.
        coupons = Shop.open(MyCouponActivity.class, "coupon_my", "{}");
        // Waits until the list holds a card with this name.
        Harness.waitFor(() -> Shop.texts(coupons, R.id.tv_name).contains(name));
        // The card's clickable view is the third parent of its name text. Every card with a
        // matching name is clicked, so names need to be unique.
        for (View n : Shop.shown(coupons, R.id.tv_name)) {
            if (name.equals(((TextView) n).getText().toString())) {
                ((View) n.getParent().getParent().getParent()).performClick();
            }
        }
        return Harness.next(CouponDetailActivity.class);
    }

    @Test
    public void showsTheCouponAndItsRulesWithoutUseForAnUnrestrictedRange() throws Exception {
        CouponDetailActivity page = open("新人专享券");
        // The fields are joined in this order. Value and unit have no space between them, as in
        // "10元".
        assertEquals("满减券 新人专享券 全场通用 10元 满50可用", Shop.text(page, R.id.tv_type) + " " + Shop.text(page, R.id.tv_name) + " "
                + Shop.text(page, R.id.tv_desc) + " " + Shop.text(page, R.id.tv_value) + Shop.text(page, R.id.tv_valueunit) + " " + Shop.text(page, R.id.tv_preq));
        assertEquals("满50元可用", Shop.text(page, R.id.tv_label_desc));
        assertEquals("优惠券不可兑换现金\n订单退款后优惠券不退回", Shop.text(page, R.id.tv_label2_desc));
        // A coupon with an unrestricted range has no use button.
        assertEquals(View.GONE, page.findViewById(R.id.tv_use).getVisibility());
    }

    @Test
    public void useOpensWhatTheRangeNames() throws Exception {
        CouponDetailActivity page = open("会员满减券");
        assertEquals("去使用", Shop.text(page, R.id.tv_use));
        page.findViewById(R.id.tv_use).performClick();
        // The range's number reaches the opened page as its construct parameter.
        assertEquals("{\"no\":\"101\"}", Harness.next(UserIdentityShoppingGuideActivity.class).unit.constructParam);
    }

    @Test
    public void anExperienceCouponUsedHereRefreshesMyCoupons() throws Exception {
        CouponDetailActivity page = open("课程体验券");
        page.findViewById(R.id.tv_use).performClick();
        Harness.waitFor(page::isFinishing);
        // The last request carries the coupon's curid.
        assertEquals("{\"curid\":\"9004\"}", app.server.received.get(app.server.received.size() - 1).p);
        // Robolectric does not deliver the result by itself, so it is handed to my coupons here.
        shadowOf(coupons).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("体验成功", ShadowToast.getTextOfLatestToast());
        Shop.shown(coupons, R.id.tv_name);
        ViewGroup usable = coupons.findViewById(R.id.rv);
        for (int i = 0; i < usable.getChildCount(); i++) {
            assertNotEquals("课程体验券", ((TextView) usable.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // Seven usable coupons before, six once the used one has left.
        assertEquals(6, usable.getChildCount());
    }
}
