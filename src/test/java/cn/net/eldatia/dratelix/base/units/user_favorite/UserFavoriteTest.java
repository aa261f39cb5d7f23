package cn.net.eldatia.dratelix.base.units.user_favorite;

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
import cn.net.eldatia.dratelix.base.units.user_favorite.page.UserFavoriteActivity;
import cn.net.eldatia.dratelix.base.units.user_note.UserNoteTest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserFavoriteTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;

    @Before
    public void setUp() throws Exception {
        main = Harness.mainPage();
        // Sends the list's click command to the probe unit, so each tap records its constructParam
        // in Probe.openedWith instead of opening the exercises.
        Pdu.dp.set("u.user_favorite.data.favoritelist.cmd_listclick.param.unitKey", "probe");
    }

    private UserFavoriteActivity open() throws Exception {
        // Opens the page with the same param the home page's favorite button uses.
        Pdu.cmd.run(main, "openUnit", Pdu.dp.get("u.home.data.blocks_config.blocks_process.area_overview.favorite.btn.cmd_click.param"));
        UserFavoriteActivity page = Harness.next(UserFavoriteActivity.class);
        ExpandableListView elv = page.findViewById(R.id.expand_list_view);
        // The page counts as ready once the adapter is set; each test waits for its own rows.
        Harness.waitFor(() -> elv.getExpandableListAdapter() != null);
        return page;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String sent(String key) {
        // Reads one key from the constructParam of the probe's last open; a key that is absent
        // yields null.
        return JSON.parseObject(Probe.openedWith).getJSONObject("constructParam").getString(key);
    }

    @Test
    public void favouritedRowsShowTheirCountsAndOpenTheExercisesWithTheirKey() throws Exception {
        // Gives point pt2 a count of 2. The point list below is then expected to hold one row, pt2
        // with 2.
        Pdu.dp.set("p.user.process.exercise.chapter.point.pt2.favorited", 2);
        ExpandableListView elv = open().findViewById(R.id.expand_list_view);
        Harness.waitFor(() -> elv.getChildCount() == 2);
        View header = elv.getChildAt(0);
        assertEquals("章节练习 8", text(header, R.id.title) + " " + text(header, R.id.tv_count));
        header.findViewById(R.id.ll_note_count_area).performClick();
        // The chapter header opens the exercises with type favorited and no point key.
        assertEquals("favorited null", sent("type") + " " + sent("point"));

        header.findViewById(R.id.ll_chapter_lv0).performClick();
        // The nested RecyclerView has no children until it is measured and laid out. The height is
        // left unspecified so every row fits.
        RecyclerView points = UserNoteTest.recycler(header);
        points.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        points.layout(0, 0, 480, points.getMeasuredHeight());
        assertEquals(1, points.getChildCount());
        assertEquals("第二章 会计要素 2", text(points.getChildAt(0), R.id.title) + " " + text(points.getChildAt(0), R.id.tv_count));
        points.getChildAt(0).findViewById(R.id.ll_note_count_area).performClick();
        assertEquals("pt2", sent("point"));

        assertEquals("初级会计实务历年真题 3", text(elv.getChildAt(1), R.id.title) + " " + text(elv.getChildAt(1), R.id.tv_count));
        elv.getChildAt(1).findViewById(R.id.ll_note_count_area).performClick();
        assertEquals("qs1", sent("qsid"));
    }

    @Test
    public void nothingFavouritedShowsTheEmptyView() throws Exception {
        // With both sources at zero there is nothing to list, and the container gains the empty
        // view as its second child.
        Pdu.dp.set("p.user.process.exercise.chapter.subject.s101.favorited", 0);
        Pdu.dp.set("p.user.process.exercise.set.volume.qv11.favorited", 0);
        FrameLayout container = open().findViewById(R.id.elv_container);
        Harness.waitFor(() -> container.getChildCount() == 2);
        assertEquals("暂无收藏", text(container.getChildAt(1), R.id.tv_empty));
    }
}
