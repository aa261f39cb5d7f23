package cn.net.eldatia.dratelix.base.units.user_subject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_area.page.UserAreaActivity;
import cn.net.eldatia.dratelix.base.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.dratelix.base.widgets.DonutProgress;

import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.center;
import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSubjectTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The view showing exactly this text under root, or null. */
    public static TextView text(View v, String text) {
        // Depth first, in child order; the first match wins. Only the node's own visibility is
        // checked, not its ancestors', and the text must match exactly.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The titles of a list's rows. */
    private static List<String> titles(UserSubjectActivity page, int list) {
        // Only laid-out children are read.
        ViewGroup rv = page.findViewById(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** The user centre's "current subject" row opens the unit (Server): its rows once the init answer is in. */
    private static UserSubjectActivity open() throws InterruptedException {
        row(center(), "当前科目").performClick();
        UserSubjectActivity page = Harness.next(UserSubjectActivity.class);
        Harness.waitFor(() -> ((ViewGroup) page.findViewById(R.id.rv_subject)).getChildCount() > 0);
        return page;
    }

    /** Taps the list row showing this title. */
    private static void tap(View root, String title) throws InterruptedException {
        View v = text(root, title);
        // Climbs to the row, the direct child of the nearest RecyclerView, so the click goes to
        // the row and not to the inner text. The text must be shown inside such a row; a missing
        // text or a missing RecyclerView ancestor makes the climb fail.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void showsProgressExpandsAChildGroupAndSubmitsTheChosenSubject() throws Exception {
        UserSubjectActivity page = open();
        assertEquals("初级会计职称", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        assertEquals("[初级会计实务, 经济法基础, 专项突破]", titles(page, R.id.rv_subject).toString());
        View first = ((ViewGroup) page.findViewById(R.id.rv_subject)).getChildAt(0);
        // The first subject's donut reads 22.
        assertEquals(22, ((DonutProgress) first.findViewById(R.id.donut_process)).getProgress());
        // Tapping a group row inserts its child subject after it.
        tap(page.getWindow().getDecorView(), "专项突破");
        Harness.awaitEquals("[初级会计实务, 经济法基础, 专项突破, 会计分录专项]", () -> titles(page, R.id.rv_subject).toString());
        // Tapping a subject submits it and finishes the page.
        tap(page.getWindow().getDecorView(), "经济法基础");
        Harness.waitFor(page::isFinishing);
        // Compared as parsed JSON, so key order is ignored; field names must match exactly as
        // spelled, including the five empty extend slots.
        assertEquals(JSON.parseObject("{\"subjectgroup\":\"sg1\",\"subejct\":\"s102\",\"subejct_extend\":[\"\",\"\",\"\",\"\",\"\"],\"nextaction\":\"\"}"),
                JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p));
        assertEquals("s102", Pdu.dp.get("p.user.setting.subject"));
        // The result tells the caller to reload.
        assertEquals("reload", shadowOf(page).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void filtersByTheAreaPathAndTheChosenExtendAndSwitchesGroupInThePopup() throws Exception {
        View center = center();
        // Data is replaced before opening. Subjects of area "11" and "0" stay; "31" is dropped, as
        // the bottom bar shows 北京.
        Pdu.dp.set("p.subjectgroup", JSON.parseObject("{\"subjectgroup\":[{\"key\":\"sg1\",\"name\":\"初级\"},{\"key\":\"sg2\",\"name\":\"中级\"}]}"));
        Pdu.dp.set("p.subject", JSON.parseObject("{\"sg1\":[{\"key\":\"a\",\"name\":\"北京一级\",\"area\":\"11\",\"extend\":[\"x1\"],\"child\":[]},"
                + "{\"key\":\"b\",\"name\":\"上海一级\",\"area\":\"31\",\"extend\":[\"x1\"],\"child\":[]},"
                + "{\"key\":\"c\",\"name\":\"全国二级\",\"area\":\"0\",\"extend\":[\"x2\"],\"child\":[]}],"
                + "\"sg2\":[{\"key\":\"d\",\"name\":\"中级实务\",\"area\":\"0\",\"extend\":[\"\"],\"child\":[]}]}"));
        Pdu.dp.set("p.subject_extend", JSON.parseObject("{\"sg1\":[{\"fieldkey\":\"lv\",\"fieldname\":\"级别\",\"fieldorder\":0,"
                + "\"options\":[{\"key\":\"x1\",\"label\":\"一级\"},{\"key\":\"x2\",\"label\":\"二级\"}]}]}"));
        row(center, "当前科目").performClick();
        UserSubjectActivity page = Harness.next(UserSubjectActivity.class);
        Harness.waitFor(() -> ((ViewGroup) page.findViewById(R.id.rv_subject)).getChildCount() > 0);
        assertEquals("[北京一级, 全国二级]", titles(page, R.id.rv_subject).toString());
        // The subtitle reads 不限 until an extend option is chosen.
        assertEquals("不限", ((TextView) page.findViewById(R.id.subtitle)).getText().toString());
        assertEquals("北京", ((TextView) ((ViewGroup) page.findViewById(R.id.ll_bottom_area)).getChildAt(0)).getText().toString());

        // Tapping the field name opens the extend list, whose first row is the field itself.
        tap(page.getWindow().getDecorView(), "级别");
        Harness.awaitEquals("[级别, 一级, 二级]", () -> titles(page, R.id.rv_subject_extand).toString());
        // Choosing x1 keeps 北京一级; 全国二级 carries x2, and 上海一级 is already excluded by area.
        tap(page.findViewById(R.id.rv_subject_extand), "一级");
        Harness.awaitEquals("[北京一级]", () -> titles(page, R.id.rv_subject).toString());
        assertEquals("一级", ((TextView) page.findViewById(R.id.subtitle)).getText().toString());

        // The title opens the group popup, taken as the latest popup window.
        page.findViewById(R.id.fl_topbar_middle).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's rows fill asynchronously.
        Harness.waitFor(() -> text(popup.getContentView(), "中级") != null);
        tap(popup.getContentView(), "中级");
        // The title switches at once; the list is awaited.
        assertEquals("中级", ((TextView) page.findViewById(R.id.tv_topbar_title)).getText().toString());
        Harness.awaitEquals("[中级实务]", () -> titles(page, R.id.rv_subject).toString());
    }

    @Test
    public void afterAnAreaChangeItReloadsAndBackAsksTheCallerToReload() throws Exception {
        UserSubjectActivity page = open();
        page.findViewById(R.id.ll_subject_bottom).performClick();
        UserAreaActivity area = Harness.next(UserAreaActivity.class);
        Harness.waitFor(() -> text(area.getWindow().getDecorView(), "上海") != null);
        text(area.getWindow().getDecorView(), "上海").performClick();
        Harness.waitFor(() -> text(area.getWindow().getDecorView(), "浦东") != null);
        ((View) text(area.getWindow().getDecorView(), "浦东").getParent()).performClick();
        area.findViewById(R.id.tv_topbar_right).performClick();
        Harness.waitFor(area::isFinishing);
        assertEquals("3101", Pdu.dp.get("p.user.setting.area"));
        // The count before the result is delivered, so the next request sits at index sent.
        int sent = app.server.received.size();
        // The area page's result is delivered by hand with request code 3, which triggers a fresh
        // init.
        shadowOf(page).receiveResult(area.getIntent(), 3, shadowOf(area).getResultIntent());
        Harness.waitFor(() -> app.server.received.size() > sent);
        assertEquals("init", app.server.received.get(sent).action);
        // Going back after the reload still asks the caller to reload.
        page.findViewById(R.id.ll_topbar_Left).performClick();
        assertEquals("reload", shadowOf(page).getResultIntent().getStringExtra("action"));
    }
}
