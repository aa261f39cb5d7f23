package cn.net.eldatia.dratelix.base.units.user_question_set;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_note.UserNoteTest;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the shopping guide that opens in place of the detail page for these sets: priced, free
 * and membership sets.
 */
@RunWith(RobolectricTestRunner.class)
public class UserQuestionSetShoppingGuideTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;

    @Before
    public void setUp() throws Exception {
        main = Harness.mainPage();
        // Product and identity buy commands go to the probe so their parameters can be read.
        Pdu.dp.set("u.user_question_set.data.pages.buy.area_buy.btn_right.product.cmd_click.param.unitKey", "probe");
        Pdu.dp.set("u.user_question_set.data.pages.buy.area_buy.btn_right.identity.cmd_click.param.unitKey", "probe");
    }

    private UserQuestionSetShoppingGuideActivity open(String no) throws Exception {
        // This is the same command the detail test uses; for these sets it opens the guide page
        // instead.
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_question_set\",\"options\":{\"constructParam\":{\"no\":\"" + no + "\"}}}");
        UserQuestionSetShoppingGuideActivity page = Harness.next(UserQuestionSetShoppingGuideActivity.class);
        // The buy button's label is set once the set loads, so an empty label means not ready.
        Harness.waitFor(() -> text(page, R.id.btn_buy).length() > 0);
        return page;
    }

    private static String text(UserQuestionSetShoppingGuideActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static JSONObject sent() {
        return JSON.parseObject(Probe.openedWith).getJSONObject("constructParam");
    }

    @Test
    public void aPricedSetShowsTheDefaultCaseThePopUpChangesItAndBuyRunsTheProductCommand() throws Exception {
        UserQuestionSetShoppingGuideActivity page = open("qs4");
        assertEquals("初级会计实务押题密卷 可用券 包邮", text(page, R.id.tv_title) + " " + text(page, R.id.tv_label1) + " " + text(page, R.id.tv_label2));
        // Without a choice, the first case and its price are shown.
        assertEquals("￥99.00  标准版 立即购买", text(page, R.id.tv_buy_info) + " " + text(page, R.id.btn_buy));

        page.findViewById(R.id.ll_area_buy_left).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cases = UserNoteTest.recycler(pop.getContentView());
        cases.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cases.layout(0, 0, 480, 600);
        cases.getChildAt(2).performClick(); // after the title header: 标准版, 尊享版
        assertEquals("￥199.50  尊享版", text(page, R.id.tv_buy_info));

        Harness.waitFor(Harness::clickable);
        page.findViewById(R.id.btn_buy).performClick();
        // Buy sends the set's product and the chosen case, here the second one.
        assertEquals("p_qs4 42", sent().getString("product") + " " + sent().getString("case"));
    }

    @Test
    public void getTheSetsCouponThenItReadsGot() throws Exception {
        UserQuestionSetShoppingGuideActivity page = open("qs4");
        assertEquals("满50减10 领取", text(page, R.id.tv_coupons_desc) + " " + text(page, R.id.tv_get_coupon));
        // The request names the set, the coupon code and the limit of 1.
        page.findViewById(R.id.tv_get_coupon).performClick();
        Harness.waitFor(() -> "已领取".equals(text(page, R.id.tv_get_coupon)));
        JSONObject p = JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p);
        assertEquals("qs4 cp_qs4 1", p.getString("no") + " " + p.getString("code") + " " + p.getString("limit"));
        assertEquals("已领取", text(page, R.id.tv_get_coupon));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeSetIsGotAndThenOpensItsDetail() throws Exception {
        UserQuestionSetShoppingGuideActivity page = open("qs2");
        assertEquals("免费题库 免费领取", text(page, R.id.tv_buy_info2) + " " + text(page, R.id.btn_buy));
        // Getting a free set sends only its number; the button then turns into the practise
        // button.
        page.findViewById(R.id.btn_buy).performClick();
        Harness.waitFor(() -> "去练习".equals(text(page, R.id.btn_buy)));
        assertEquals("{\"no\":\"qs2\"}", app.server.received.get(app.server.received.size() - 1).p);
        page.findViewById(R.id.btn_buy).performClick();
        TextView title = Harness.next(UserQuestionSetDetailActivity.class).findViewById(R.id.tv_title);
        Harness.waitFor(() -> title.length() > 0);
        assertEquals("初级会计全真模拟试卷", title.getText().toString());
    }

    @Test
    public void aMembershipSetAsksForTheMembershipUntilItIsHeld() throws Exception {
        // This makes qs4 usable only by holding the identity vip, which is itself sold as a
        // product.
        Pdu.dp.set("p.question_set.qs4.usability", "identity");
        Pdu.dp.set("p.question_set.qs4.associated_no", "vip");
        Pdu.dp.set("p.identity.vip", JSON.parseObject("{\"name\":\"VIP会员\",\"usability\":\"product\"}"));
        UserQuestionSetShoppingGuideActivity page = open("qs4");
        assertEquals("VIP会员会员可用 开通会员", text(page, R.id.tv_buy_info2) + " " + text(page, R.id.btn_buy));
        page.findViewById(R.id.btn_buy).performClick();
        // Buying opens the identity command with the identity's number.
        assertEquals("vip", sent().getString("no"));

        // Once the user holds vip, the set can be got for free.
        Pdu.dp.set("p.user.qualification.identity", JSON.parseArray("[\"vip\"]"));
        page = open("qs4");
        assertEquals("VIP会员会员可用 免费领取", text(page, R.id.tv_buy_info2) + " " + text(page, R.id.btn_buy));
    }
}
