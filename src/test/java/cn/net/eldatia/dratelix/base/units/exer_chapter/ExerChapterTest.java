package cn.net.eldatia.dratelix.base.units.exer_chapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.unitservice.UnitService;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.units.exer_chapter.page.ExerChapterActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerDoexerciseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerChapterTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private ExerChapterActivity page;
    private ExpandableListView list;

    /** The row at this position of the list inside an EasyRecyclerView, laid out. */
    public static View row(View easyRecyclerView, int position) {
        ViewGroup refresh = (ViewGroup) ((ViewGroup) easyRecyclerView).getChildAt(0);
        View list = refresh.getChildAt(refresh.getChildCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return ((RecyclerView) list).getChildAt(position);
    }

    private void open(MainPage main) throws Exception {
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"exer_chapter\"}");
        page = Harness.next(ExerChapterActivity.class);
        list = page.findViewById(R.id.expand_list_view);
        Harness.waitFor(() -> list.getExpandableListAdapter() != null);
    }

    /** Taps section pt12 (second child of the first chapter), then the pop-up's option at this position. */
    private void tapSectionOption(int option) {
        list.expandGroup(0);
        list.performItemClick(null, 2, 0);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("第二节 会计基本假设", ((TextView) pop.findViewById(R.id.tv_pop_title)).getText().toString());
        row(pop.findViewById(R.id.erv_btn), option).performClick();
    }

    @Test
    public void pointsOfTheAreaWithCountsOverChildrenAndASectionOpensItsExercise() throws Exception {
        MainPage main = Harness.mainPage();
        Pdu.dp.set("p.point.s101", com.alibaba.fastjson.JSON.parseArray(Pdu.dp.get("p.point.s101"))
                .fluentAdd(com.alibaba.fastjson.JSON.parseObject("{\"key\":\"pt3\",\"name\":\"上海专题\",\"area\":\"31\"}"))
                .fluentAdd(com.alibaba.fastjson.JSON.parseObject("{\"key\":\"pt4\",\"name\":\"无专区\"}")));
        open(main);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        PointBean chapter = (PointBean) a.getGroup(0);
        assertEquals(100, chapter.comprehensive.allDone);
        assertEquals(18, chapter.comprehensive.allWrong);
        tapSectionOption(0);
        ExerDoexerciseActivity exercise = Harness.next(ExerDoexerciseActivity.class);
        assertEquals("{\"point\":\"pt12\"}", exercise.unit.constructParam);
    }

    @Test
    public void resetAsksThenSendsThePointAndRebuildsTheList() throws Exception {
        open(Harness.mainPage());
        tapSectionOption(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> ((PointBean) list.getExpandableListAdapter().getGroup(0)).comprehensive.allDone == 40);
        UnitService.Received sent = app.server.received.get(app.server.received.size() - 1);
        assertEquals("exer_chapter/reset_data {\"point\":\"pt12\"}", sent.unitKey + "/" + sent.action + " " + sent.p);
        assertEquals(40, ((PointBean) list.getExpandableListAdapter().getGroup(0)).comprehensive.allDone);
    }
}
