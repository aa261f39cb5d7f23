package cn.net.eldatia.dratelix.base.units.exer_chapter;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.units.exer_chapter.page.ExerChapterActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from the main page, whose home block leads here through 查看全部.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private ExpandableListView list;

    /** On the main page, taps this view of the home page's chapter block (查看全部 or 开始练习). */
    public static void tapHomeChapterBlock(MainPage main, int viewId) throws Exception {
        RecyclerView blocks = main.findViewById(R.id.recyclerView);
        // This loop has no upper bound and ends only at a position whose holder is an
        // ExerViewHolder, so the home page must contain that block.
        for (int i = 0; ; i++) {
            // A RecyclerView only holds holders for laid-out positions, so each position is
            // scrolled into view before it is looked up.
            blocks.scrollToPosition(i);
            final int at = i;
            Harness.waitFor(() -> blocks.findViewHolderForAdapterPosition(at) != null);
            if (blocks.findViewHolderForAdapterPosition(i) instanceof HomeHolder.ExerViewHolder) {
                blocks.findViewHolderForAdapterPosition(i).itemView.findViewById(viewId).performClick();
                return;
            }
        }
    }

    /** The row at this position of the list inside an EasyRecyclerView, laid out. */
    public static View row(View easyRecyclerView, int position) {
        // The EasyRecyclerView's first child is the refresh layout, and the list is that layout's
        // last child.
        ViewGroup refresh = (ViewGroup) ((ViewGroup) easyRecyclerView).getChildAt(0);
        View rows = refresh.getChildAt(refresh.getChildCount() - 1);
        // Without an explicit measure and layout, the list has no child views and getChildAt
        // returns null. A child index equals the adapter position only while every row fits in the
        // 4000 px and none has scrolled off.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 4000);
        return ((RecyclerView) rows).getChildAt(position);
    }

    private void open(MainPage main) throws Exception {
        tapHomeChapterBlock(main, R.id.tv_all);
        list = Harness.next(ExerChapterActivity.class).findViewById(R.id.expand_list_view);
        Harness.waitFor(() -> list.getExpandableListAdapter() != null);
    }

    private PointBean chapter(int i) {
        return (PointBean) list.getExpandableListAdapter().getGroup(i);
    }

    /** Taps section pt12 (second child of the first chapter), then the pop-up's option at this position. */
    private void tapSectionOption(int option) {
        list.expandGroup(0);
        // With only group 0 expanded, flat positions are group 0 at 0, its first child at 1 and
        // its second child (pt12) at 2.
        list.performItemClick(null, 2, 0);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("第二节 会计基本假设", ((TextView) pop.findViewById(R.id.tv_pop_title)).getText().toString());
        row(pop.findViewById(R.id.erv_btn), option).performClick();
    }

    @Test
    public void pointsOfTheAreaWithCountsOverChildrenAndASectionOpensItsExercise() throws Exception {
        MainPage main = Harness.mainPage();
        // The two extra points are stored before the page opens, so the chapter list reads them
        // when it builds.
        Pdu.dp.set("p.point.s101", JSON.parseArray(Pdu.dp.get("p.point.s101")).fluentAdd(JSON.parseObject(
                "{\"key\":\"pt3\",\"name\":\"上海\",\"area\":\"31\"}")).fluentAdd(JSON.parseObject("{\"key\":\"pt4\",\"name\":\"无专区\"}")));
        open(main);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());  // 上海's and the one without area are left out
        assertEquals("100 18", chapter(0).comprehensive.allDone + " " + chapter(0).comprehensive.allWrong);
        tapSectionOption(0);
        assertEquals("{\"point\":\"pt12\"}", Harness.next(ExerDoexerciseActivity.class).unit.constructParam);
    }

    @Test
    public void resetAsksThenSendsThePointAndRebuildsTheList() throws Exception {
        open(Harness.mainPage());
        tapSectionOption(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset reply rebuilds the list asynchronously. The first chapter's done count moves
        // from the 100 asserted in the other test to 40.
        Harness.waitFor(() -> chapter(0).comprehensive.allDone == 40);
        assertEquals("reset_data {\"point\":\"pt12\"}", app.server.received.get(app.server.received.size() - 1).action
                + " " + app.server.received.get(app.server.received.size() - 1).p);
        assertEquals(40, chapter(0).comprehensive.allDone);
    }
}
