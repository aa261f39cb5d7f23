package cn.net.eldatia.dratelix.base.units.user_order_details;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.probe.Screens;
import cn.net.eldatia.dratelix.base.units.user_order_details.page.UserOrderDetailsActivity;

import static org.junit.Assert.assertEquals;

/**
 * Tests of one order's details as the order list opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserOrderDetailsTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** As the order list's row opens it. */
    private static UserOrderDetailsActivity open(String no) throws InterruptedException {
        Screens.open(Screens.guest(), "user_order_details", "{\"constructParam\":{\"no\":\"" + no + "\"}}");
        UserOrderDetailsActivity page = Harness.next(UserOrderDetailsActivity.class);
        // The order number is filled after the answer arrives, so an empty label means still
        // loading.
        Harness.waitFor(() -> !Screens.text(page, R.id.tv_order_no).isEmpty());
        return page;
    }

    @Test
    public void showsTheInfoDeliveryAndProductsAndCopiesTheTrackingNumber() throws Exception {
        UserOrderDetailsActivity page = open("O1003");
        assertEquals(Arrays.asList("订单详情", "订单信息", "待发货", "下单时间：", "2024-05-12 10:20", "订单编号：", "O1003",
                "订单金额：", "￥136.00", "收货信息", "张三", "13800000000", "收货地址：北京市东城区东华门大街1号",
                "顺丰-运单号：", "SF1234567890", "复制", "商品信息", "初级会计实务教材", "数量：", "1", "金额：", "￥68.00",
                "经济法基础教材", "数量：", "1", "金额：", "￥68.00", "温馨提示", "虚拟商品购买后不支持退款"),
                Screens.texts(page.getWindow().getDecorView()));
        // The copy button puts the tracking number on the system clipboard.
        Screens.find(page.getWindow().getDecorView(), "复制").performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anOrderWithoutDeliveryHidesItsBlockAndMarksItsProducts() throws Exception {
        UserOrderDetailsActivity page = open("O1002");
        // An order without delivery hides the whole delivery block and labels its products as
        // needing no shipping.
        assertEquals(View.GONE, page.findViewById(R.id.ll_express_info).getVisibility());
        assertEquals("无需配送", Screens.text(page, R.id.tv_express));
    }
}
