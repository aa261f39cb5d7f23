package cn.net.eldatia.dratelix.base.units.user_order;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.probe.Screens;
import cn.net.eldatia.dratelix.base.units.user_order.page.UserOrderActivity;
import cn.net.eldatia.dratelix.base.units.user_order.page.UserOrderListFragment;
import cn.net.eldatia.dratelix.base.units.user_order_details.page.UserOrderDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Tests of my orders: the status tabs, loading more, refreshing, and opening an order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class UserOrderTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The user centre's menu item, then the list of the first tab filled. */
    private static UserOrderActivity open() throws InterruptedException {
        Screens.tapInCentre(Harness.mainPage(), "我的订单");
        UserOrderActivity page = Harness.next(UserOrderActivity.class);
        Harness.waitFor(() -> Screens.find(tab(page, 0), "初级会计实务历年真题") != null);
        return page;
    }

    /**
     * Tabs are matched by the "param2" argument, not by fragment order. When none matches, the
     * whole window is searched instead.
     */
    private static View tab(UserOrderActivity page, int index) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserOrderListFragment && f.getArguments().getInt("param2") == index) {
                return f.getView();
            }
        }
        return page.getWindow().getDecorView();
    }

    private boolean asked(String raw) {
        // Parsed JSON is compared so that key order in the request does not matter.
        return app.server.received.stream().anyMatch(r -> "get_order_list".equals(r.action)
                && JSON.parseObject(raw).equals(JSON.parseObject(r.p)));
    }

    @Test
    public void theTabsListTheirOrdersLoadMoreByTheLastNoAndATapOpensTheDetails() throws Exception {
        UserOrderActivity page = open();
        // Captured before the next page arrives, so it holds the first page only.
        List<String> all = Screens.texts(tab(page, 0));
        Harness.waitFor(() -> Screens.find(tab(page, 0), "2024-05-01 08:30") != null);
        assertTrue(Screens.texts(page.findViewById(R.id.stl_label)).containsAll(Arrays.asList("全部", "待发货", "已完成")));
        assertEquals(Arrays.asList("下单时间：", "2024-05-12 10:20", "待发货", "合计：", "￥136.00",
                "下单时间：", "2024-05-10 09:00", "已完成", "初级会计实务历年真题", "合计：", "￥98.00"), all.subList(0, 11));
        assertTrue(Screens.texts(tab(page, 0)).containsAll(Arrays.asList("2024-05-01 08:30", "初级会计实务教材", "￥68.00")));
        assertEquals(Arrays.asList("下单时间：", "2024-05-10 09:00", "已完成", "初级会计实务历年真题", "合计：", "￥98.00"),
                Screens.texts(tab(page, 2)).subList(0, 6));
        // Loading more sends the last order number shown, together with the tab's status.
        assertTrue(asked("{\"last_no\":\"O1002\",\"status\":\"0\"}"));

        // A tap on the second goods of the first order opens the details, which ask for that
        // order's number.
        RecyclerView gallery = tab(page, 0).findViewById(R.id.rv_goods);
        assertEquals(2, gallery.getChildCount());
        gallery.getChildAt(1).performClick();
        Harness.next(UserOrderDetailsActivity.class);
        assertEquals("{\"no\":\"O1003\"}", app.server.received.get(app.server.received.size() - 1).p);
    }

    @Test
    public void pullingToRefreshShowsAnOrderJustBoughtAtTheCheckout() throws Exception {
        UserOrderActivity page = open();
        // The buy creates a new pending order on the server. Refreshing fragment 1 (the pending
        // tab) then starts again from an empty last_no.
        Harness.ask(page, "user_transaction", "buy", "{\"products\":[{\"no\":\"p101\",\"count\":2}]}");
        ((UserOrderListFragment) page.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        Harness.waitFor(() -> Screens.find(tab(page, 1), "￥90.00") != null);
        List<String> pending = Screens.texts(tab(page, 1));
        assertEquals("待发货", pending.get(2));
        assertEquals(Arrays.asList("初级会计实务教材", "合计：", "￥90.00", "下单时间：", "2024-05-12 10:20"), pending.subList(3, 8));
        assertTrue(asked("{\"last_no\":\"\",\"status\":\"0\"}"));
    }
}
