package cn.net.eldatia.dratelix.base.units.exer_chapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.units.exer_chapter.page.ExerChapterActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerDoexerciseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private ExerChapterActivity page;
    private ExpandableListView list;

    private void open() throws Exception {
        Pdu.cmd.run(Harness.mainPage(), "openUnit", "{\"unitKey\":\"exer_chapter\"}");
        page = Harness.next(ExerChapterActivity.class);
        list = page.findViewById(R.id.expand_list_view);
        Harness.waitFor(() -> list.getExpandableListAdapter() != null);
    }

    /** The row at this position of the list inside an EasyRecyclerView, laid out. */
    static View row(View list, int position) {
        ViewGroup g = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        list = g.getChildAt(g.getChildCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return ((RecyclerView) list).getChildAt(position);
    }

    private PopupWindow tapOption(int position) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(pop.getContentView().findViewById(R.id.erv_btn), position).performClick();
        return pop;
    }

    @Test
    public void pointsWithCountsAndAPointOpensItsExercise() throws Exception {
        open();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        PointBean chapter = (PointBean) a.getGroup(0);
        assertEquals(100, chapter.comprehensive.allDone);
        assertEquals(18, chapter.comprehensive.allWrong);
        list.expandGroup(0);
        list.performItemClick(null, 2, 0);
        tapOption(0);
        ExerDoexerciseActivity exercise = Harness.next(ExerDoexerciseActivity.class);
        assertEquals("{\"point\":\"pt12\"}", exercise.unit.constructParam);
    }
}
