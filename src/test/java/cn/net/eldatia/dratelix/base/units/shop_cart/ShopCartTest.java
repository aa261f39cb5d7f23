package cn.net.eldatia.dratelix.base.units.shop_cart;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.shop_cart.page.ShopCartActivity;
import cn.net.eldatia.dratelix.base.units.shop_product.Shop;
import cn.net.eldatia.dratelix.base.units.shop_productlist.page.ShopProductFragment;
import cn.net.eldatia.dratelix.base.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.eldatia.dratelix.base.units.user_transaction.page.UserTransactionActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The cart as the shop tab's cart icon opens it, with two lines in it. */
    private static ShopCartActivity open(String... dpKeyValue) throws Exception {
        MainPage main = Harness.mainPage();
        // The cart is set before the tab opens so the cart page reads two lines: p101 ×2 and p103
        // ×1, three items in all.
        Pdu.dp.set("l.shoppingcart.goods", "[{\"no\":\"p101\",\"count\":2},{\"no\":\"p103\",\"count\":1}]");
        // Extra pool changes come as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < dpKeyValue.length; i += 2) {
            Pdu.dp.set(dpKeyValue[i], dpKeyValue[i + 1]);
        }
        main.findViewById(R.id.home_buttom_linear4).performClick();
        final View[] shop = new View[1];
        Harness.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last ShopProductFragment found, or the earlier value when this pass
                // finds none.
                shop[0] = f instanceof ShopProductFragment ? f.getView() : shop[0];
            }
            // the tab's data has come when its title shows; the cart icon's command comes with it
            return shop[0] != null && ((TextView) shop[0].findViewById(R.id.tv_topbar_title)).length() > 0;
        });
        shop[0].findViewById(R.id.ll_topbar_right).performClick();
        ShopCartActivity cart = Harness.next(ShopCartActivity.class);
        // Ready when both lines show their count.
        Harness.waitFor(() -> Shop.shown(cart, R.id.tv_num).size() == 2);
        return cart;
    }

    private static String total(ShopCartActivity cart) {
        return ((TextView) cart.findViewById(R.id.ll_view).findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void linesPlusAndMinusNotBelowOneWithTotalAndCount() throws Exception {
        ShopCartActivity cart = open();
        assertEquals(Arrays.asList("初级会计实务教材", "初级会计全科资料包"), Shop.texts(cart, R.id.tv_name));
        // From the totals here and below, p101 is 45.00 and p103 is 128.00: 2×45 + 128 = 218.
        assertEquals("￥218.00", total(cart));
        assertEquals("去结算(3)", Shop.text(cart, R.id.tv_buy));
        // Plus on the second line (p103 1→2), then minus twice on the first (p101 2→1, then it
        // stays at 1).
        Shop.shown(cart, R.id.fl_add).get(1).performClick();
        Shop.shown(cart, R.id.fl_redece).get(0).performClick();
        Shop.shown(cart, R.id.fl_redece).get(0).performClick();
        assertEquals(Arrays.asList("1", "2"), Shop.texts(cart, R.id.tv_num));
        // 45 + 2×128 = 301. The checkout count is items, still 3.
        assertEquals("￥301.00", total(cart));
        assertEquals("去结算(3)", Shop.text(cart, R.id.tv_buy));
        assertEquals("[{\"no\":\"p101\",\"count\":1},{\"no\":\"p103\",\"count\":2}]", Pdu.dp.getJsonArray("l.shoppingcart.goods").toJSONString());
    }

    @Test
    public void deletingEveryLineShowsTheEmptyView() throws Exception {
        ShopCartActivity cart = open();
        Shop.shown(cart, R.id.ll_delete).get(0).performClick();
        Shop.shown(cart, R.id.ll_delete).get(0).performClick();
        assertEquals(Arrays.asList("购物车是空的"), Shop.texts(cart, R.id.tv_empty));
        // With no lines the count is 0 and the pool holds an empty array.
        assertEquals("去结算(0)", Shop.text(cart, R.id.tv_buy));
        assertEquals("[]", Pdu.dp.getJsonArray("l.shoppingcart.goods").toJSONString());
    }

    @Test
    public void buyOpensCheckoutWithTheCartLines() throws Exception {
        // With tourist "0" buying goes straight to checkout; without it (last test) the guest is
        // sent to bind a mobile.
        ShopCartActivity cart = open("p.user.profile.tourist", "0");
        cart.findViewById(R.id.tv_buy).performClick();
        UserTransactionActivity checkout = Harness.next(UserTransactionActivity.class);
        // Four labels: one per cart line (quantity shown only above 1), then the amount and the
        // coupon.
        Harness.waitFor(() -> Shop.shown(checkout, R.id.tv_label).size() == 4);
        assertEquals(Arrays.asList("初级会计实务教材 ×2", "初级会计全科资料包", "商品金额", "优惠券"), Shop.texts(checkout, R.id.tv_label));
        assertEquals("￥218.00", Shop.text(checkout, R.id.tv_price));
    }

    @Test
    public void aGuestIsSentToBindAMobileBeforeCheckout() throws Exception {
        open().findViewById(R.id.tv_buy).performClick();
        Harness.next(TouristBinddingActivity.class);
    }
}
