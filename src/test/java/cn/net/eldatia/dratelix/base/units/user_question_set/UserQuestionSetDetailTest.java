package cn.net.eldatia.dratelix.base.units.user_question_set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_note.UserNoteTest;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionExamListFragment;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionSetDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of an owned question set's detail page: the header totals, the practice and exam tabs, and
 * the volume pop-up.
 */
@RunWith(RobolectricTestRunner.class)
public class UserQuestionSetDetailTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private UserQuestionSetDetailActivity page;

    @Before
    public void setUp() throws Exception {
        MainPage main = Harness.mainPage();
        // Practice and exam buttons go to the probe, which records their parameters.
        Pdu.dp.set("u.user_question_set.data.pages.detail.area_list.area_right.btn_doexercise.cmd_click.param.unitKey", "probe");
        Pdu.dp.set("u.user_question_set.data.pages.detail.area_exam_doexam.area_right.btn_exam.cmd_click.param.unitKey", "probe");
        // as the home page's question set block and the set list open an owned set
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_question_set\",\"options\":{\"constructParam\":{\"no\":\"qs1\"}}}");
        page = Harness.next(UserQuestionSetDetailActivity.class);
        // The right-hand total is the last header label filled, so the page is loaded once it
        // reads 2.
        Harness.waitFor(() -> "2".equals(text(page, R.id.tv_label_right1)));
    }

    private static String text(Object v, int id) {
        // Accepts either a row view or the page; for the page, its window is searched.
        View root = v instanceof View ? (View) v : ((UserQuestionSetDetailActivity) v).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private <T extends Fragment> ExpandableListView list(Class<T> cls) throws Exception {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                ExpandableListView elv = f.getView().findViewById(R.id.elv_exer);
                Harness.waitFor(() -> elv.getChildCount() > 0);
                return elv;
            }
        }
        // Fails the test when the tab's fragment was never created.
        throw new AssertionError(cls.getSimpleName());
    }

    private static String sent(String key) {
        return JSON.parseObject(Probe.openedWith).getJSONObject("constructParam").getString(key);
    }

    /** Taps the pop-up's option at this index. */
    private static void option(int index) {
        // The pop-up is not in the activity's window, so it is found through the shadow
        // application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = UserNoteTest.recycler(pop.getContentView());
        // Measured and laid out so that getChildAt finds the options.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        rv.getChildAt(index).performClick();
    }

    @Test
    public void headerTotalsTabsAndAVolumesPopUpToPractiseOrReset() throws Exception {
        assertEquals("初级会计实务历年真题", text(page, R.id.tv_title));
        // 40 done of 200 gives the 20% on the left.
        assertEquals("20% 40/200 2/6", text(page, R.id.tv_label_left1) + text(page, R.id.tv_label_left1_sub) + " "
                + text(page, R.id.tv_label_middle1) + text(page, R.id.tv_label_middle1_sub) + " "
                + text(page, R.id.tv_label_right1) + text(page, R.id.tv_label_right1_sub));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.stl_label)).getChildAt(0);
        assertEquals("章节练习 模拟考试", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText());

        ExpandableListView elv = list(UserQuestionExerListFragment.class);
        View row = elv.getChildAt(0);
        assertEquals("2023年真题 已做：40/100 已巩固：2/6", text(row, R.id.title) + " " + text(row, R.id.tv_done) + " " + text(row, R.id.tv_consolidate));
        // A tap on a volume row opens the pop-up titled with that volume.
        elv.performItemClick(row, 0, 0);
        assertEquals("2023年真题", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_pop_title));
        // Option 0 practises the volume and sends its id as qvid.
        option(0);
        assertEquals("qv11", sent("qvid"));

        elv.performItemClick(row, 0, 0);
        // Option 1 resets the record only after the dialog is confirmed, and sends just the
        // volume's id.
        option(1);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> "练习记录已重置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"qvid\":\"qv11\"}", app.server.received.get(app.server.received.size() - 1).p);
        assertEquals("练习记录已重置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examTabShowsTheScoreAndItsIconOpensTheExamWithTheVolume() throws Exception {
        ExpandableListView elv = list(UserQuestionExamListFragment.class);
        // Exam groups start collapsed, so the volume row appears only after expanding.
        elv.expandGroup(0);
        Harness.waitFor(() -> elv.getChildCount() > 1);
        View child = elv.getChildAt(1);
        assertEquals("2022年真题 得分：86.5分", text(child, R.id.title) + " " + text(child, R.id.desc));
        // Only the icon area opens the exam, which sends the volume as qv_no.
        child.findViewById(R.id.fl_exercise).performClick();
        assertEquals("qv12", sent("qv_no"));
    }
}
