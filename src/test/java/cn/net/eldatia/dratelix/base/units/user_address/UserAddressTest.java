package cn.net.eldatia.dratelix.base.units.user_address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.probe.Screens;
import cn.net.eldatia.dratelix.base.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.dratelix.base.units.user_address.page.AddressListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAddressTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** As the checkout's address row opens the unit: action select, type 2 (addresses exist) or 1, its address. */
    private static void fromCheckout(int type) throws InterruptedException {
        // The address passed matches the stored a1, which the list is expected to highlight.
        Screens.open(Screens.guest(), "user_address", "{\"constructParam\":{\"action\":\"select\",\"type\":" + type
                + ",\"consignee\":\"张三\",\"phone\":\"13800000000\",\"text\":\"北京市,市辖区,东城区\",\"address\":\"东华门大街1号\"}}");
    }

    private static JSONObject returned(Activity page) {
        Intent back = shadowOf(page).getResultIntent();
        assertTrue(page.isFinishing());
        // A pick or save ends with result code 4, action reload, and the address as JSON in
        // options.
        assertEquals(4, shadowOf(page).getResultCode());
        assertEquals("reload", back.getStringExtra("action"));
        return JSON.parseObject(back.getStringExtra("options"));
    }

    private static void set(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    @Test
    public void theListHighlightsThePassedAddressAndAPickGoesBackToTheCheckout() throws Exception {
        fromCheckout(2);
        AddressListActivity list = Harness.next(AddressListActivity.class);
        ViewGroup rows = list.findViewById(R.id.erv_address);
        // A row's title is the consignee, two spaces, then the phone.
        Harness.waitFor(() -> Screens.find(rows, "张三  13800000000") != null);
        TextView title = Screens.find(rows, "张三  13800000000");
        // Only the passed address's title is drawn in themeA1.
        assertEquals(Style.themeA1, title.getCurrentTextColor());
        // The subtitle joins the region parts without their commas, then the street with no
        // separator.
        assertEquals("北京市市辖区东城区东华门大街1号", Screens.text((View) title.getParent(), R.id.tv_subtitle));
        assertEquals("+  新建地址", Screens.text(list, R.id.btn_add));

        ((View) title.getParent().getParent()).performClick();
        // The tap above went to the title's grandparent, the whole row. The pick returns the
        // chosen address with its id.
        JSONObject address = returned(list);
        assertEquals("a1", address.getString("id"));
        assertEquals("东华门大街1号", address.getString("address"));
    }

    @Test
    public void addingChecksEachEmptyFieldInOrderPicksARegionAndSavesWhatWasTyped() throws Exception {
        fromCheckout(1);
        AddressEditActivity edit = Harness.next(AddressEditActivity.class);
        Harness.waitFor(() -> "保存".equals(Screens.text(edit, R.id.btn_save)));
        View save = edit.findViewById(R.id.btn_save);
        // Each save names the first empty field, in the order consignee, phone, region, detailed
        // address.
        save.performClick();
        assertTrue(Screens.toasted("收货人不能填写为空"));
        set(edit, R.id.et_consignee, "李四");
        save.performClick();
        assertTrue(Screens.toasted("联系电话不能填写为空"));
        set(edit, R.id.et_phone, "13900000000");
        save.performClick();
        assertTrue(Screens.toasted("所在地区不能填写为空"));

        edit.findViewById(R.id.et_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView regions = picker.findViewById(R.id.listView);
        // Province, city, district, street: each pick refills the list with the next level, so
        // items are found by name.
        for (String name : new String[]{"上海市", "市辖区", "黄浦区", "南京东路街道"}) {
            int at = 0;
            while (!name.equals(regions.getAdapter().getItem(at))) {
                at++;
            }
            regions.performItemClick(null, at, at);
        }
        assertEquals("上海市市辖区黄浦区南京东路街道", Screens.text(edit, R.id.et_region));
        // The picker closes itself after the street level.
        Harness.waitFor(() -> !picker.isShowing());
        assertTrue(!picker.isShowing());
        save.performClick();
        assertTrue(Screens.toasted("详细地址不能填写为空"));
        set(edit, R.id.et_address, "南京东路1号");
        save.performClick();
        Harness.waitFor(edit::isFinishing);

        JSONObject sent = JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p);
        // Compared as parsed objects, so key order does not matter. type 1 is the value passed
        // from the checkout; a new address goes without an id.
        assertEquals(JSON.parseObject("{\"address\":\"南京东路1号\",\"consignee\":\"李四\",\"default\":0,\"phone\":\"13900000000\","
                + "\"text\":\"上海市市辖区黄浦区南京东路街道\",\"type\":1}"), sent);
        assertEquals("李四", returned(edit).getString("consignee"));
        // The saved address is added to the pool's single stored one, making two.
        assertEquals(2, Pdu.dp.getJsonArray("p.user.address").size());
    }

    @Test
    public void theEditIconOpensTheAddressFilledAndSavesItUnderItsId() throws Exception {
        fromCheckout(2);
        AddressListActivity list = Harness.next(AddressListActivity.class);
        // The edit icon appears only once the list has rows.
        Harness.waitFor(() -> list.findViewById(R.id.fl_right) != null);
        list.findViewById(R.id.fl_right).performClick();
        AddressEditActivity edit = Harness.next(AddressEditActivity.class);
        assertEquals("北京市市辖区东城区", Screens.text(edit, R.id.et_region));
        // The default switch is hidden when editing an existing address.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_default).getVisibility());
        set(edit, R.id.et_address, "东华门大街2号");
        edit.findViewById(R.id.btn_save).performClick();
        Harness.waitFor(edit::isFinishing);
        JSONObject sent = JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p);
        assertEquals("a1", sent.getString("id"));
        // The saved address keeps its id, and type carries the 2 passed from the checkout.
        assertEquals(2, sent.getIntValue("type"));
        assertEquals("东华门大街2号", Pdu.dp.getJsonArray("p.user.address").getJSONObject(0).getString("address"));
    }
}
