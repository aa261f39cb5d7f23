package cn.net.eldatia.dratelix.base.units.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.home.blocks.Course;
import cn.net.eldatia.dratelix.base.units.home.model.HomeQuestionSetBean;
import cn.net.eldatia.dratelix.base.units.home.page.HomeFragment;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.units.probe.Probe;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;

    @Before
    public void setUp() throws Exception {
        // Course.index is static and survives between tests in the same JVM. The course tests
        // expect to start on the first pair.
        Course.index = 0;
        main = Harness.mainPage();
    }

    /** The bound holder of the home block of this class, once home has read its pools (on another thread) and bound it. */
    private <T> T block(Class<T> cls) throws InterruptedException {
        Harness.waitFor(() -> bound(cls) != null);
        T found = bound(cls);
        // If the wait ends without a holder, this gives a failure that names the block.
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return found;
    }

    private <T> T bound(Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // After a tab switch the home fragment is only hidden. Skipping hidden fragments keeps
            // its old holders from being found.
            if (f instanceof HomeFragment && !f.isHidden()) {
                RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
                // findViewHolderForAdapterPosition returns null for positions without a laid-out
                // holder, so only on-screen blocks are found.
                for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                    RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                    if (cls.isInstance(h)) {
                        return cls.cast(h);
                    }
                }
            }
        }
        return null;
    }

    /** Texts of the views with this id, in tree order. */
    private static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.getId() == id) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    /** Numbers of the question sets the grid shows, sorted (the pool's order is not kept). */
    private static String nos(GridView grid) {
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            nos.add(((HomeQuestionSetBean) grid.getAdapter().getItem(i)).no);
        }
        Collections.sort(nos);
        return nos.toString();
    }

    /** Leaves home for the news tab and comes back, so home re-reads the pools; the tests wait for what they then check. */
    private void revisitHome() throws InterruptedException {
        main.findViewById(R.id.home_buttom_linear3).performClick();
        // Waiting until home's holders are gone makes sure home is hidden before the tap back, so
        // showing it again re-reads the pools.
        Harness.waitFor(() -> bound(HomeHolder.ProcessViewHolder.class) == null);
        main.findViewById(R.id.home_buttom_linear1).performClick();
    }

    @Test
    public void processBlockShowsTheRingAndTheFourCounts() throws Exception {
        HomeHolder.ProcessViewHolder p = block(HomeHolder.ProcessViewHolder.class);
        assertEquals(20, p.dashView.getFirstProgress());
        assertEquals(Arrays.asList("36题", "11题", "7条", "1套"), texts(p.gridView, R.id.tv_num));
    }

    @Test
    public void ringStopsAt100WhenMoreIsDoneThanThereAreQuestions() throws Exception {
        // 5000 done is more than the subject has questions, so the ring must be capped rather than
        // exceed 100.
        Pdu.dp.set("p.user.process.exercise.chapter.subject.s101.done", 5000);
        revisitHome();
        Harness.awaitEquals(100, () -> bound(HomeHolder.ProcessViewHolder.class).dashView.getFirstProgress());
    }

    @Test
    public void coursesShowTwoAtATimeAndTheSwitchWrapsAround() throws Exception {
        HomeHolder.CourseViewHolder c = block(HomeHolder.CourseViewHolder.class);
        assertEquals(Arrays.asList("零基础入门直播课", "初级会计实务精讲班"), texts(c.listView, R.id.tv_name));
        assertEquals("换一换", c.tvReplace.getText().toString());
        c.llReplace.performClick();
        // Three courses shown two at a time leave one on the second page. The next switch wraps
        // back to the first two.
        Harness.awaitEquals(Arrays.asList("考前冲刺密训班"), () -> texts(c.listView, R.id.tv_name));
        c.llReplace.performClick();
        Harness.awaitEquals(Arrays.asList("零基础入门直播课", "初级会计实务精讲班"), () -> texts(c.listView, R.id.tv_name));
    }

    @Test
    public void aSubjectWithOneCourseShowsItAfterThePagerWasOnPageTwo() throws Exception {
        HomeHolder.CourseViewHolder c = block(HomeHolder.CourseViewHolder.class);
        c.llReplace.performClick();
        Harness.awaitEquals(Arrays.asList("考前冲刺密训班"), () -> texts(c.listView, R.id.tv_name));
        // The new subject has a single course while Course.index still points at page two. It must
        // still show that course, with the block visible.
        Pdu.dp.set("p.home_block.course.s102", JSON.parseArray("[\"c102\"]"));
        Pdu.dp.set("p.user.setting.subject", "s102");
        revisitHome();
        Harness.awaitEquals(Arrays.asList("初级会计实务精讲班"), () -> texts(bound(HomeHolder.CourseViewHolder.class).listView, R.id.tv_name));
        assertEquals(View.VISIBLE, block(HomeHolder.CourseViewHolder.class).llView.getVisibility());
    }

    @Test
    public void menuAndQuestionSetsFollowTheCurrentSubject() throws Exception {
        assertEquals(Arrays.asList("章节练习", "模拟考试", "错题本", "学习报告"),
                texts(block(HomeHolder.MenuViewHolder.class).recyclerView, R.id.text_item));
        assertEquals("[qs1, qs2]", nos(block(HomeHolder.QuestionSetViewHolder.class).gridView));

        Pdu.dp.set("p.user.setting.subject", "s102");
        revisitHome();
        // The menu for s102 leaves out 学习报告, so menu entries are filtered by subject_key.
        Harness.awaitEquals(Arrays.asList("章节练习", "模拟考试", "错题本"),
                () -> texts(bound(HomeHolder.MenuViewHolder.class).recyclerView, R.id.text_item));
        Harness.awaitEquals("[qs2, qs3]", () -> nos(bound(HomeHolder.QuestionSetViewHolder.class).gridView));
    }

    @Test
    public void wrongsBarShowsTheConsolidatedShareAndBothCounts() throws Exception {
        HomeHolder.WrongsViewHolder w = block(HomeHolder.WrongsViewHolder.class);
        assertEquals(40, w.npbConsolidate.getProgress());
        assertEquals("12", w.tvLeftConsolidateCount.getText().toString());
        assertEquals("18", w.tvRightConsolidateCount.getText().toString());
    }

    @Test
    public void tapsRunTheCommandsTheBlocksAreConfiguredWith() throws Exception {
        Pdu.dp.set("u.home.data.blocks_config.blocks_process.area_overview.favorite.btn.cmd_click.param",
                JSON.parseObject("{\"unitKey\":\"probe\",\"options\":{\"cell\":\"favorite\"}}"));
        Pdu.dp.set("u.home.data.blocks_config.blocks_course.list.cmd_click.param.unitKey", "probe");
        Pdu.dp.set("p.menu", JSON.parseArray("[{\"name\":\"探针\",\"icon\":\"i\",\"subject_key\":[\"all\"],"
                + "\"click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"probe\",\"action\":\"\",\"options\":{\"m\":1}}}}]"));
        // Home is opened anew through the command, so the configuration set above is read when it
        // builds.
        Pdu.cmd.run(Robolectric.buildActivity(Activity.class).setup().get(), "openUnit", "{\"unitKey\":\"home\"}");
        main = Harness.next(MainPage.class);

        GridView cells = block(HomeHolder.ProcessViewHolder.class).gridView;
        // Position 1 is the favorite cell, whose configured command is set above.
        cells.performItemClick(cells.getChildAt(1), 1, 1);
        assertEquals("{\"cell\":\"favorite\"}", Probe.openedWith);
        GridView courses = block(HomeHolder.CourseViewHolder.class).listView;
        courses.performItemClick(courses.getChildAt(1), 1, 1);
        // The course click keeps the configured unitKey and passes the clicked course's no as
        // constructParam.
        assertEquals("{\"constructParam\":{\"no\":\"c102\"}}", Probe.openedWith);
        block(HomeHolder.MenuViewHolder.class).recyclerView.getChildAt(0).performClick();
        assertEquals("{\"m\":1}", Probe.openedWith);
    }
}
