package cn.net.eldatia.dratelix.base.units.user_question_set_list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.user_note.UserNoteTest;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.eldatia.dratelix.base.units.user_question_set_list.page.UserQuestionSetListActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserQuestionSetListTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;

    @Before
    public void setUp() throws Exception {
        main = Harness.mainPage();
    }

    /**
     * Splices options into the command as raw JSON, so it must be a valid JSON object text; "{}"
     * opens with no options.
     */
    private UserQuestionSetListActivity open(String options) throws Exception {
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_question_set_list\",\"options\":" + options + "}");
        return Harness.next(UserQuestionSetListActivity.class);
    }

    /** "name status tags" per row; tags shown only for a priced set. */
    private static List<String> rows(RecyclerView rv) throws Exception {
        // The list fills asynchronously, so rows are read only after at least one is laid out;
        // only laid-out children are read, not every adapter item.
        Harness.waitFor(() -> rv.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Title and price are joined by a space; coupon and express follow only when the tag
            // strip is visible, with no space between them, e.g. "￥99.00 可用券包邮".
            out.add(text(row, R.id.title) + " " + text(row, R.id.tv_price)
                    + (row.findViewById(R.id.ll_tags).getVisibility() == View.VISIBLE ? " " + text(row, R.id.tv_coupon) + text(row, R.id.tv_express) : ""));
        }
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void setsOfTheSubjectWithTheirStatesAndATapOpensTheSet() throws Exception {
        // Opens with the parameter the home page's question set button carries, so the test
        // follows that entry path.
        Pdu.cmd.run(main, "openUnit", Pdu.dp.get("u.home.data.blocks_config.blocks_process.area_overview.question_set.btn.cmd_click.param"));
        UserQuestionSetListActivity page = Harness.next(UserQuestionSetListActivity.class);
        RecyclerView rv = UserNoteTest.recycler(page.findViewById(R.id.erv_qs));
        assertEquals("[初级会计实务历年真题 已拥有, 初级会计全真模拟试卷 免费, 初级会计实务押题密卷 ￥99.00 可用券包邮]", rows(rv).toString());
        assertEquals("题库", text(page.getWindow().getDecorView(), R.id.tv_topbar_title));
        // The third row is the priced set, which leads to the shopping guide.
        rv.getChildAt(2).performClick();
        Harness.next(UserQuestionSetShoppingGuideActivity.class);
    }

    @Test
    public void aTagFiltersAndTitlesTheListAndIdentitySetsNameTheirMembership() throws Exception {
        // Tagging qs4, adding an identity set qs5 and listing the order leaves qs4 and qs5 under
        // the tag; qs1 lacks it.
        Pdu.dp.set("p.question_set.qs4.tag", "押题");
        Pdu.dp.set("p.question_set.qs5", JSON.parseObject("{\"no\":\"qs5\",\"name\":\"会员题库\",\"tag\":\"押题\",\"subject_key\":[\"s101\"],"
                + "\"usability\":\"identity\",\"associated_no\":\"vip\",\"identity_name\":\"VIP会员\"}"));
        Pdu.dp.set("p.question_set_order", JSON.parseArray("[\"qs1\",\"qs4\",\"qs5\"]"));
        UserQuestionSetListActivity page = open("{\"constructParam\":{\"tag\":\"押题\"}}");
        assertEquals("[初级会计实务押题密卷 ￥99.00 可用券包邮, 会员题库 VIP会员可用]",
                rows(UserNoteTest.recycler(page.findViewById(R.id.erv_qs))).toString());
        assertEquals("押题", text(page.getWindow().getDecorView(), R.id.tv_topbar_title));
    }

    @Test
    public void aSubjectWithoutSetsShowsTheEmptyView() throws Exception {
        Pdu.dp.set("p.user.setting.subject", "s103");
        UserQuestionSetListActivity page = open("{}");
        // The empty view may not exist until loading ends, so it is checked for null before
        // isShown.
        Harness.waitFor(() -> page.findViewById(R.id.tv_empty) != null && page.findViewById(R.id.tv_empty).isShown());
        assertEquals("暂无题库", text(page.getWindow().getDecorView(), R.id.tv_empty));
    }
}
