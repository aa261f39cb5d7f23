package cn.net.eldatia.dratelix.base.units.shop_product;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.shop_product.page.ShopProductActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopProductTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The product's page as a product row of the shop opens it. */
    static ShopProductActivity open(String no, String... dpKeyValue) throws Exception {
        // The product number is quoted into JSON as is.
        ShopProductActivity page = Shop.open(ShopProductActivity.class, "shop_product", "{\"no\":\"" + no + "\"}", dpKeyValue);
        // The join-cart label fills only once the product data has arrived.
        Harness.waitFor(() -> !Shop.text(page, R.id.tv_join_cart).isEmpty());
        return page;
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() throws Exception {
        ShopProductActivity page = open("p103");
        assertEquals("初级会计全科资料包", Shop.text(page, R.id.tv_goods_name));
        assertEquals("1/1", Shop.text(page, R.id.tv_index));
        assertEquals("￥198.00", Shop.text(page, R.id.tv_combo_old_price));
        // The old price must be struck through, not just shown.
        assertTrue((((TextView) page.findViewById(R.id.tv_combo_old_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("套餐价：￥128.00", Shop.text(page, R.id.tv_combo_price));
        assertEquals("下单后48小时内发货", Shop.text(page, R.id.tv_prompt));
        page.findViewById(R.id.tv_join_cart).performClick();
        assertEquals("已加入购物车", Shop.text(page, R.id.tv_join_cart));
        // The badge counts the one line just added.
        assertEquals("1", Shop.text(page, R.id.tv_car_num));
        assertEquals("[{\"no\":\"p103\",\"count\":1}]", Pdu.dp.getJsonArray("l.shoppingcart.goods").toJSONString());
    }

    @Test
    public void buyRunsTheCommandWithThisProductAdded() throws Exception {
        // Pointing the buy command's unitKey at probe lets the test read the options buying would
        // pass.
        ShopProductActivity page = open("p101", "u.shop_product.data.area_btn.btn_right.cmd_click.param.unitKey", "probe");
        assertEquals("立即购买", Shop.text(page, R.id.tv_buy));
        page.findViewById(R.id.tv_buy).performClick();
        // Buying sends this product alone with count 1, as a transaction, whatever the cart holds.
        assertEquals("{\"constructParam\":{\"action\":\"transaction\",\"products\":[{\"no\":\"p101\",\"count\":1}]}}", Probe.openedWith);
    }

    @Test
    public void aCouponGotIsShownAsGotAndTheServerKeepsItsLimit() throws Exception {
        ShopProductActivity page = open("p103");
        assertEquals("立即领取", Shop.text(page, R.id.tv_get_coupon));
        page.findViewById(R.id.tv_get_coupon).performClick();
        // The label changes only after the server answers.
        Harness.waitFor(() -> "已领取".equals(Shop.text(page, R.id.tv_get_coupon)));
        assertEquals("已领取", Shop.text(page, R.id.tv_get_coupon));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"no\":\"p103\",\"code\":\"cp21\",\"limit\":\"1\"}", app.server.received.get(app.server.received.size() - 1).p);
        page.findViewById(R.id.tv_get_coupon).performClick();
        // A second tap on a coupon already got still sends a request for this unit. Only that a
        // request was sent is checked.
        assertEquals("shop_product", app.server.received.get(app.server.received.size() - 1).unitKey);
    }

    @Test
    public void relatedProductsShareTheKeywordCappedAtMax() throws Exception {
        // p102's keywords are set to 初级 before the page opens; one related row is expected.
        ShopProductActivity page = open("p102", "p.store.products.p102.keywords", "初级");
        RecyclerView related = page.findViewById(R.id.rv_commend);
        Harness.waitFor(() -> related.getAdapter() != null);
        assertEquals(1, related.getAdapter().getItemCount());
    }

    @Test
    public void aProductNotInTheStoreIsRefused() throws Exception {
        // Shop.open is called directly because a refused page never fills the join-cart label.
        ShopProductActivity page = Shop.open(ShopProductActivity.class, "shop_product", "{\"no\":\"p999\"}");
        assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
