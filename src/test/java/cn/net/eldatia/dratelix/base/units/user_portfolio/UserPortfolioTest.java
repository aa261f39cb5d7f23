package cn.net.eldatia.dratelix.base.units.user_portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_note.UserNoteTest;
import cn.net.eldatia.dratelix.base.units.user_portfolio.page.UserPortfolioActivity;
import cn.net.eldatia.dratelix.base.units.user_wrongs.page.UserWrongsActivity;
import cn.net.eldatia.dratelix.base.widgets.DonutProgress;

import static org.junit.Assert.assertEquals;

/**
 * Tests of the study record: the totals, the progress grid, and the commands of its cells and
 * courses.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPortfolioTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;

    @Before
    public void setUp() throws Exception {
        main = Harness.mainPage();
        // Registering 10 days before now makes the day count read 11, so the register day itself
        // is counted.
        Pdu.dp.set("p.user.profile.register", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 10 * 86400000L)));
        // Set and course taps go to the probe so their parameters can be read.
        Pdu.dp.set("u.user_portfolio.data.area2.question_set.cmd_click.param.unitKey", "probe");
        Pdu.dp.set("u.user_portfolio.data.area3.course_list.cmd_click.param.unitKey", "probe");
    }

    /** Opens the study record with the home page's process block command. */
    private UserPortfolioActivity open() throws Exception {
        Pdu.cmd.run(main, "openUnit", Pdu.dp.get("u.home.data.blocks_config.blocks_process.area_process.area_left.cmd_click.param"));
        UserPortfolioActivity page = Harness.next(UserPortfolioActivity.class);
        GridView grid = page.findViewById(R.id.grid_progress);
        // The questions label shows "--" until the answer replaces it.
        Harness.waitFor(() -> grid.getAdapter().getCount() > 0 && !text(page, R.id.tv_questions1).startsWith("--"));
        return page;
    }

    private static String text(UserPortfolioActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** "label percent" per grid cell. */
    private static List<String> grid(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView builds a fresh cell each time, so no layout of the grid is
            // needed.
            View cell = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) cell.findViewById(R.id.tv_label)).getText() + " " + ((DonutProgress) cell.findViewById(R.id.donut_process)).getProgress());
        }
        return out;
    }

    @Test
    public void overviewGridAndCoursesWithTheirCommands() throws Exception {
        UserPortfolioActivity page = open();
        Harness.waitFor(() -> text(page, R.id.tv_times1).startsWith("12"));
        assertEquals("11天 300题 12次", text(page, R.id.tv_days1) + " " + text(page, R.id.tv_questions1) + " " + text(page, R.id.tv_times1));
        // Percents round to the nearest whole number: 260/1200 is 21.7 and shows 22, 40/300 is
        // 13.3 and shows 13.
        GridView grid = page.findViewById(R.id.grid_progress);
        // 260 of 1200 chapter questions; 6 of 18 wrongs consolidated (qs1 and pt2); 40 of qs1's 300
        assertEquals("[章节练习 22, 错题巩固 33, 初级会计实务历年真题 13]", grid(grid).toString());

        // Cell 2 is the question set, whose command sends the set's number.
        grid.performItemClick(null, 2, 2);
        assertEquals("qs1", JSON.parseObject(Probe.openedWith).getJSONObject("constructParam").getString("no"));
        RecyclerView courses = UserNoteTest.recycler(page.findViewById(R.id.erv_course));
        // Until it is measured and laid out, the RecyclerView has no children to read.
        courses.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        courses.layout(0, 0, 480, 400);
        assertEquals("考前冲刺密训班 已购买", ((TextView) courses.getChildAt(0).findViewById(R.id.title)).getText() + " "
                + ((TextView) courses.getChildAt(0).findViewById(R.id.tv_price)).getText());
        courses.getChildAt(0).performClick();
        assertEquals("c103", JSON.parseObject(Probe.openedWith).getJSONObject("constructParam").getString("no"));

        // The wrongs cell opens its page directly, not through the probe.
        grid.performItemClick(null, 1, 1);
        Harness.next(UserWrongsActivity.class);
    }

    @Test
    public void zeroTotalsGiveZeroAndARefusedTimesAnswerKeepsTheDashes() throws Exception {
        // A refused times answer still carries a data pool change, but must leave the times label
        // unchanged.
        app.server.answerRaw("user_portfolio", "get_vod_times", "{\"dp\":[{\"k\":\"c.x\",\"v\":1}],\"rt\":{\"s\":false}}");
        // This subject's totals are zero and it has no question set, so the grid has only two
        // cells.
        Pdu.dp.set("p.user.setting.subject", "s103");
        UserPortfolioActivity page = open();
        Harness.waitFor(() -> app.server.received.stream().anyMatch(r -> "get_vod_times".equals(r.action)) && Harness.answered());
        assertEquals("[章节练习 0, 错题巩固 0]", grid(page.findViewById(R.id.grid_progress)).toString());
        // Zero totals show 0 rather than failing on the division; the refused times keep their
        // dashes.
        assertEquals("--次 0题", text(page, R.id.tv_times1) + " " + text(page, R.id.tv_questions1));
    }
}
