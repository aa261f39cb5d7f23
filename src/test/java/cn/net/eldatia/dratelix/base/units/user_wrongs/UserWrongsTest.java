package cn.net.eldatia.dratelix.base.units.user_wrongs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_note.UserNoteTest;
import cn.net.eldatia.dratelix.base.units.user_wrongs.page.UserWrongsActivity;

import static org.junit.Assert.assertEquals;

/**
 * Rows show consolidated on the left and pending on the right. Tapping a side opens the unit set
 * in the u.user_wrongs config.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWrongsTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;

    @Before
    public void setUp() throws Exception {
        main = Harness.mainPage();
    }

    /** Opens the wrong-question book with the home page's wrongs button command. */
    private UserWrongsActivity open() throws Exception {
        // The home page's button carries the openUnit parameters, so the page opens as it does for
        // a user.
        Pdu.cmd.run(main, "openUnit", Pdu.dp.get("u.home.data.blocks_config.blocks_process.area_overview.wrongs.btn.cmd_click.param"));
        UserWrongsActivity page = Harness.next(UserWrongsActivity.class);
        ExpandableListView elv = page.findViewById(R.id.expand_list_view);
        // The list is filled after the page starts, so wait for an adapter and a first row.
        Harness.waitFor(() -> elv.getAdapter() != null && elv.getChildCount() > 0);
        return page;
    }

    /** A value of the constructParam the last command opened the probe with. */
    private static String sent(String key) {
        return JSON.parseObject(Probe.openedWith).getJSONObject("constructParam").getString(key);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "consolidated/pending" as shown, "-" for a hidden side. */
    private static String sides(View row) {
        return (row.findViewById(R.id.ll_wrong_left_consolidate).getVisibility() == View.VISIBLE ? text(row, R.id.tv_left_consolidate_count) : "-")
                + "/" + (row.findViewById(R.id.ll_wrong_right_consolidate).getVisibility() == View.VISIBLE ? text(row, R.id.tv_right_consolidate_count) : "-");
    }

    @Test
    public void chapterSetAndVolumeRowsShowConsolidatedAndPendingAndTapsRunTheCommands() throws Exception {
        // Point both tap commands at the probe so their constructParam can be read back with
        // sent().
        Pdu.dp.set("u.user_wrongs.data.wrongslist.btn_pengding.cmd_listclick.param.unitKey", "probe");
        Pdu.dp.set("u.user_wrongs.data.wrongslist.btn_consolidated.cmd_listclick.param.unitKey", "probe");
        UserWrongsActivity page = open();
        ExpandableListView elv = page.findViewById(R.id.expand_list_view);
        assertEquals("初级会计实务", text(page.getWindow().getDecorView(), R.id.chapter_sublabel));
        View header = elv.getChildAt(0);
        assertEquals("章节练习", text(header, R.id.title));
        // Pending is wrong minus consolidated: 12 consolidated of 30 wrong shows 12/18, the sum of
        // pt1 (8 of 18) and pt2 (4 of 12).
        assertEquals("12/18", sides(header));
        View set = elv.getChildAt(1);
        assertEquals("初级会计实务历年真题", text(set, R.id.title));
        assertEquals("2/4", sides(set));
        // qv12 has no wrong answers: the set keeps only qv11
        assertEquals(1, elv.getExpandableListAdapter().getChildrenCount(0));

        // The set row's pending side sends its set id as qsid.
        set.findViewById(R.id.ll_wrong_right_consolidate).performClick();
        assertEquals("pending qs1", sent("type") + " " + sent("qsid"));
        elv.expandGroup(0);
        // Expanding the set puts its volume rows after it, so wait for a third row.
        Harness.waitFor(() -> elv.getChildCount() > 2);
        View volume = elv.getChildAt(2);
        assertEquals("2023年真题", text(volume, R.id.title));
        volume.findViewById(R.id.ll_wrong_left_consolidate).performClick();
        assertEquals("consolidated qv11", sent("type") + " " + sent("qvid"));

        header.findViewById(R.id.ll_chapter_lv0).performClick();
        // pt1 sums its sections (18 wrong, 8 consolidated), pt2 has 12/4
        RecyclerView points = UserNoteTest.recycler(header);
        Harness.awaitEquals(2, () -> points.getAdapter().getItemCount());
        // The header's RecyclerView creates no child rows until it is measured and laid out.
        points.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        points.layout(0, 0, 480, points.getMeasuredHeight());
        // pt1: 8 consolidated of 18 wrong leaves 10 pending.
        assertEquals("8/10", sides(points.getChildAt(0)));
        points.getChildAt(1).findViewById(R.id.ll_wrong_right_consolidate).performClick();
        assertEquals("pending pt2", sent("type") + " " + sent("point"));
    }

    @Test
    public void progressRuleHidesTheSideThatIsZero() throws Exception {
        // Nothing consolidated, so the left side hides: -/6.
        Pdu.dp.set("p.user.process.exercise.set.volume.qv11", JSON.parseObject("{\"wrong\":6,\"consolidate\":0}"));
        // Consolidated equals the chapter's 30 wrong, so pending is 0 and that side hides: 30/-.
        Pdu.dp.set("p.user.process.exercise.chapter.subject.s101.consolidate", 30);
        ExpandableListView elv = open().findViewById(R.id.expand_list_view);
        assertEquals("30/-", sides(elv.getChildAt(0)));
        assertEquals("-/6", sides(elv.getChildAt(1)));
    }

    @Test
    public void noWrongAnswersShowsTheEmptyView() throws Exception {
        // With no wrong answers in the chapter or the set's one volume, the container adds the
        // empty view as its second child.
        Pdu.dp.set("p.user.process.exercise.chapter.subject.s101.wrong", 0);
        Pdu.dp.set("p.user.process.exercise.set.volume.qv11.wrong", 0);
        UserWrongsActivity page = open();
        FrameLayout container = page.findViewById(R.id.elv_container);
        Harness.waitFor(() -> container.getChildCount() == 2);
        assertEquals("暂无错题", text(container.getChildAt(1), R.id.tv_empty));
        assertEquals(0, ((ExpandableListView) page.findViewById(R.id.expand_list_view)).getHeaderViewsCount());
    }
}
