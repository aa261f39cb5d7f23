package cn.net.eldatia.dratelix.base.units.user_course_center;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_course_center.page.MyCourseActivity;
import cn.net.eldatia.dratelix.base.units.user_course_center.page.UserCourseCenterFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserCourseCenterTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The course tab as the user opens it, once the live info has filled the rows. */
    private static View courseTab(MainPage main, int rows) throws InterruptedException {
        main.findViewById(R.id.home_buttom_linear2).performClick();
        // count gives -1 while the list or its adapter is missing. So even a count of 0 waits for
        // an adapter.
        Harness.waitFor(() -> count(main.findViewById(R.id.erv_course)) == rows);
        assertEquals(rows, count(main.findViewById(R.id.erv_course)));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCourseCenterFragment) {
                return f.getView();
            }
        }
        // This is null when no UserCourseCenterFragment is present.
        return null;
    }

    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // An unspecified height lets the list grow to hold all its rows, so every position gets a
        // view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCoursesWithStatusPriceLiveBadgeAndParticipants() throws Exception {
        View tab = courseTab(Harness.mainPage(), 3);
        View free = row(tab.findViewById(R.id.erv_course), 0);
        assertEquals("零基础入门直播课", text(free, R.id.title));
        assertEquals(View.VISIBLE, free.findViewById(R.id.tv_live_status).getVisibility());
        assertEquals("直播中", text(free, R.id.tv_live_status));
        assertEquals("120人参与", text(free, R.id.tv_buys));
        assertEquals("免费", text(free, R.id.tv_price));
        // The free row shows the live badge, but its tags area is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.ll_tags).getVisibility());

        View priced = row(tab.findViewById(R.id.erv_course), 1);
        assertEquals("￥99", text(priced, R.id.tv_price));
        assertEquals(View.INVISIBLE, priced.findViewById(R.id.tv_live_status).getVisibility());
        assertEquals(View.VISIBLE, priced.findViewById(R.id.ll_tags).getVisibility());
        assertEquals("可用券", text(priced, R.id.tv_coupon));
        assertEquals("赠教材", text(priced, R.id.tv_express));

        View owned = row(tab.findViewById(R.id.erv_course), 2);
        assertEquals("已拥有", text(owned, R.id.tv_price));
        assertEquals("342人参与", text(owned, R.id.tv_buys));
        // Only the one owned course is counted in the subtitle.
        assertEquals("已获得1个课程", text(tab, R.id.tv_subtitle));
    }

    @Test
    public void myCoursesOpensWithTheOwnedCourses() throws Exception {
        View tab = courseTab(Harness.mainPage(), 3);
        tab.findViewById(R.id.ll_course_area).performClick();
        MyCourseActivity mine = Harness.next(MyCourseActivity.class);
        assertEquals("我的课程", ((TextView) mine.findViewById(R.id.tv_topbar_title)).getText().toString());
        Harness.waitFor(() -> mine.findViewById(R.id.title) != null);
        assertEquals("考前冲刺密训班", text(mine.findViewById(R.id.erv_my_course), R.id.title));
        assertEquals("已拥有", text(mine.findViewById(R.id.erv_my_course), R.id.tv_price));
        ArrayList<View> others = new ArrayList<>();
        mine.getWindow().getDecorView().findViewsWithText(others, "零基础入门直播课", View.FIND_VIEWS_WITH_TEXT);
        mine.getWindow().getDecorView().findViewsWithText(others, "初级会计实务精讲班", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, others.size());
    }

    @Test
    public void aRowTapRunsTheListCommandWithTheCourseNo() throws Exception {
        // This reads the stub init answer, with the path relative to the working directory.
        // Swapping its user_course unitKey for probe makes the row tap get recorded.
        String init = new String(Files.readAllBytes(Paths.get("stubs/unitservice/data/user_course_center/init.json")),
                StandardCharsets.UTF_8);
        // Only this test's init answer is replaced.
        app.server.answerRaw("user_course_center", "init", init.replace("\"unitKey\":\"user_course\"", "\"unitKey\":\"probe\""));
        View tab = courseTab(Harness.mainPage(), 3);
        row(tab.findViewById(R.id.erv_course), 1).findViewById(R.id.ll_item_user_course_center).performClick();
        assertEquals("{\"constructParam\":{\"no\":\"c102\"}}", Probe.openedWith);
    }

    @Test
    public void ownedFreeIsOwnedUnqualifiedIdentityShowsItsNameAndOtherSubjectsAreLeftOut() throws Exception {
        MainPage main = Harness.mainPage();
        // c101 is owned, so it shows 已拥有. c102 needs the identity and shows VIP专享. c103's subject
        // s999 leaves it out, so two rows remain.
        Pdu.dp.set("p.user.virtual_goods.course", JSON.parseArray("[\"c101\",\"c103\"]"));
        Pdu.dp.set("p.course.c102.usability", "identity");
        Pdu.dp.set("p.course.c102.identity_name", "VIP");
        Pdu.dp.set("p.course.c102.associated_no", "id1");
        Pdu.dp.set("p.course.c103.subject_key", JSON.parseArray("[\"s999\"]"));
        View tab = courseTab(main, 2);
        assertEquals("已拥有", text(row(tab.findViewById(R.id.erv_course), 0), R.id.tv_price));
        assertEquals("VIP专享", text(row(tab.findViewById(R.id.erv_course), 1), R.id.tv_price));
    }

    @Test
    public void withoutCoursesTheNoItemTextShows() throws Exception {
        MainPage main = Harness.mainPage();
        // An empty course order gives an adapter with no rows. The empty frame then shows and the
        // list is GONE.
        Pdu.dp.set("p.course_order", JSON.parseArray("[]"));
        View tab = courseTab(main, 0);
        Harness.waitFor(() -> tab.findViewById(R.id.fl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.erv_course).getVisibility());
        assertEquals("暂无课程", text(tab.findViewById(R.id.fl), R.id.tv_empty));
    }

    @Test
    public void openedForMyCoursesItGoesStraightToMyCourses() throws Exception {
        MainPage main = Harness.mainPage();
        // The type "my" option opens MyCourseActivity directly, without the course tab.
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_course_center\",\"options\":{\"constructParam\":{\"type\":\"my\"}}}");
        MyCourseActivity mine = Harness.next(MyCourseActivity.class);
        Harness.waitFor(() -> mine.findViewById(R.id.title) != null);
        assertEquals("考前冲刺密训班", text(mine.findViewById(R.id.erv_my_course), R.id.title));
    }
}
