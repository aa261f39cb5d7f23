package cn.net.eldatia.dratelix.base.units.exer_doexercise;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.unitservice.UnitService;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.exer_chapter.ExerChapterTest;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerParseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerSummaryActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.dratelix.base.widgets.seekbar.BubbleSeekBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerDoexerciseTest {

    @Rule
    public final Harness.App app = new Harness.App();
    ExerDoexerciseActivity ex;

    /** Opens exer_doexercise as the server's commands do, with this constructParam, and waits for its pages. */
    void open(String constructParam) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":" + constructParam + "}}");
        ex = Harness.next(ExerDoexerciseActivity.class);
        Harness.waitFor(() -> ex.vpContent.getAdapter() != null);
        settle();
    }

    /** Lets answers, Rx hops and frames (which finish the pagers' smooth scrolls) run. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
            if (ex != null && !ex.isFinishing()) {
                ex.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }
    }

    View page(int i) {
        return ((FragmentStatePagerAdapter) ex.vpContent.getAdapter()).getItem(i).getView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void tap(View v, int id) throws Exception {
        v.findViewById(id).performClick();
        settle();
    }

    void next() throws Exception {
        ex.btnNext.performClick();
        settle();
    }

    String queue(String path) {
        return Pdu.dp.get(ex.curSubmitDataNotePath + "." + path);
    }

    UnitService.Received last(String action) {
        for (int i = app.server.received.size() - 1; i >= 0; i--) {
            if (app.server.received.get(i).action.equals(action)) return app.server.received.get(i);
        }
        throw new AssertionError("not sent: " + action);
    }

    @Test
    public void answersLandInTheQueueWithParseAndButtonTexts() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        assertEquals(7, ex.uiData.size());  // cover, 3 questions, summary, one page for the two material questions, summary
        assertEquals(1, ex.vpContent.getCurrentItem());  // locate 0,0
        View q1 = page(1);
        assertEquals("第1组1/3单选题", text(q1, R.id.tv_group) + text(q1, R.id.tv_current_pos) + text(q1, R.id.tv_sum_pos) + text(q1, R.id.tv_question_type));
        assertEquals("查看解析", ex.btnNext.getText().toString());
        tap(q1, R.id.linear_answer_a);  // right: parse shown, next page
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_bottom_parse).getVisibility());
        assertFalse(q1.findViewById(R.id.linear_answer_b).isEnabled());
        assertEquals("{\"a\":\"A\",\"r\":1}", queue("answer.q1"));
        assertEquals(2, ex.vpContent.getCurrentItem());
        View q2 = page(2);
        tap(q2, R.id.linear_answer_c);
        tap(q2, R.id.linear_answer_a);
        assertEquals("选择完成", ex.btnNext.getText().toString());
        next();  // sorted A,C equals the answer
        assertEquals("{\"a\":\"A,C\",\"r\":1}", queue("answer.q2"));
        View q3 = page(3);
        tap(q3, R.id.linear_answer_false);  // wrong: stays
        assertEquals(3, ex.vpContent.getCurrentItem());
        assertEquals("错 对", text(q3, R.id.tv_your_answer) + " " + text(q3, R.id.tv_correct_answer));
        assertEquals("{\"a\":\"f\",\"r\":0}", queue("answer.q3"));
        assertEquals("查看第1组小结", ex.btnNext.getText().toString());
        tap(q3, R.id.fl_favorite);
        assertEquals("true", queue("favorite.q3"));
        assertEquals("标为已巩固", text(q1, R.id.tv_consolidate));
        tap(q1, R.id.fl_consolidate);
        assertEquals("已巩固 3 3", text(q1, R.id.tv_consolidate) + " " + queue("wstatus.q1") + " " + queue("qzwstatus.q1"));
    }

    @Test
    public void groupSummaryAndReportSendTheFinalSubmit() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        tap(page(1), R.id.linear_answer_a);
        next();  // 查看解析 on q2: 不会
        assertEquals("不会", text(page(2), R.id.tv_your_answer));
        assertEquals("{\"a\":\"?\",\"r\":0}", queue("answer.q2"));
        next();
        tap(page(3), R.id.linear_answer_true);
        assertEquals(4, ex.vpContent.getCurrentItem());
        View summary = page(4);
        assertEquals("2/3道67", text(summary, R.id.tv_answer_correct) + text(summary, R.id.tv_answer_sum) + text(summary, R.id.tv_correct));
        assertTrue(summary.findViewById(R.id.ll_parse_left).isEnabled());
        assertEquals("继续材料题练习(共2组)", ex.btnNext.getText().toString());
        next();
        assertEquals("材料", ((android.support.design.widget.TabLayout) page(5).findViewById(R.id.material_tablayout)).getTabAt(0).getText().toString());
        tap(page(5), R.id.linear_answer_b);  // q4 right: to q5 in the same page
        assertEquals(1, ((android.support.v4.view.ViewPager) page(5).findViewById(R.id.vp_child_content)).getCurrentItem());
        View q5 = ((android.view.ViewGroup) page(5).findViewById(R.id.vp_child_content)).getChildAt(1);
        tap(q5, R.id.linear_answer_c);
        assertEquals("查看练习报告", ex.btnNext.getText().toString());
        next();
        ExerSummaryActivity report = Harness.next(ExerSummaryActivity.class);
        Harness.waitFor(() -> app.server.received.stream().anyMatch(r -> r.action.equals("submit")));
        settle();
        assertEquals("4道/5道", text(report.getWindow().getDecorView(), R.id.tv_correct_num) + text(report.getWindow().getDecorView(), R.id.tv_question_sum));
        assertEquals(true, JSON.parseObject(last("submit").p).getBoolean("finish"));
        assertEquals("A", JSON.parseObject(last("submit").p).getJSONObject("data").getJSONObject("answer").getJSONObject("q1").getString("a"));
        report.onBackPressed();  // nextbtns[0]: closeUnit
        assertTrue(report.isFinishing() && ex.isFinishing());
    }

    @Test
    public void quitSendsTheAnswersAndAReopenShowsThem() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        tap(page(1), R.id.linear_answer_b);
        ex.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> ex.isFinishing());
        assertEquals(false, JSON.parseObject(last("submit").p).getBoolean("finish"));
        open("{\"point\":\"pt12\"}");
        assertEquals("B", text(page(1), R.id.tv_your_answer));
    }

    @Test
    public void wrongParseShowsOnlyTheWrongQuestionsOfTheGroup() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        tap(page(1), R.id.linear_answer_a);
        next();
        next();
        tap(page(3), R.id.linear_answer_true);
        tap(page(4), R.id.ll_parse_left);
        ExerParseActivity parse = Harness.next(ExerParseActivity.class);
        Harness.waitFor(() -> parse.vpContent.getAdapter() != null);
        assertEquals(1, parse.vpContent.getAdapter().getCount());
        View only = ((FragmentStatePagerAdapter) parse.vpContent.getAdapter()).getItem(0).getView();
        Harness.waitFor(() -> only.findViewById(R.id.tv_question_content) != null);
        assertEquals("下列属于会计基本假设的有", text(only, R.id.tv_question_content));
    }

    @Test
    public void dynamicSetLoadsMoreBehindAndARefusalSaysNoMore() throws Exception {
        Harness.mainPage();
        open("{\"qvid\":\"qv11\"}");
        assertEquals(2, ex.uiData.size());
        tap(page(0), R.id.linear_answer_a);
        tap(page(1), R.id.linear_answer_a);  // wrong
        assertEquals("下一题", ex.btnNext.getText().toString());
        next();
        Harness.waitFor(() -> ex.uiData.get(0).contains("\"d3\""));
        assertEquals("{\"qid\":\"d2\",\"qvid\":\"qv11\",\"side\":\"behind\"}", JSON.toJSONString(JSON.parseObject(last("load_more_questions").p), SerializerFeature.MapSortField));
        app.server.answerRaw("exer_doexercise", "load_more_questions", "{\"dp\":[{\"k\":\"c.dpstatus.updated\",\"v\":\"1\"}],\"rt\":{\"s\":false}}");
        View pager = ex.findViewById(R.id.pull_refresh_viewpager);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 400, 300, 0));
        Harness.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("front", JSON.parseObject(last("load_more_questions").p).getString("side"));
    }

    int count(View easyRecyclerView) {
        return ((android.support.v7.widget.RecyclerView) ((android.view.ViewGroup) ExerChapterTest.row(easyRecyclerView, 0).getParent())).getAdapter().getItemCount();
    }

    @Test
    public void moreNotesPageByTheLastNoteId() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        tap(page(1), R.id.linear_answer_b);
        ExerChapterTest.row(page(1).findViewById(R.id.erv_note), 2).performClick();  // own note, 小王's, "more"
        ExerMoreNoteActivity more = Harness.next(ExerMoreNoteActivity.class);
        View list = more.findViewById(R.id.erv_more_note);
        Harness.waitFor(() -> list.isLaidOut() && count(list) == 7);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) ExerChapterTest.row(list, 0).getParent();
        Harness.waitFor(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);  // the user scrolls to the end
            return app.server.received.stream().filter(r -> r.action.equals("getMoreNote")).count() == 3;
        });
        assertEquals("我的笔记", ((TextView) ExerChapterTest.row(list, 0)).getText().toString());
        assertEquals("{\"last_n_id\":\"n3\",\"q_id\":\"q1\"}", JSON.toJSONString(JSON.parseObject(last("getMoreNote").p), SerializerFeature.MapSortField));
        assertEquals(8, count(list));  // 3 titles, 4 notes, the "no more" row
    }

    @Test
    public void aWrittenNoteIsSentAndShownAsOwnNote() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        tap(page(1), R.id.linear_answer_b);
        tap(page(1), R.id.iv_write_note);
        WriteNoteActivity write = Harness.next(WriteNoteActivity.class);
        ((EditText) write.findViewById(R.id.et_note)).setText("四个假设");
        write.findViewById(R.id.ll_topbar_right).performClick();
        Harness.waitFor(write::isFinishing);
        assertEquals("{\"content\":\"四个假设\",\"qid\":\"q1\"}", JSON.toJSONString(JSON.parseObject(last("submit_note").p), SerializerFeature.MapSortField));
        shadowOf(ex).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        settle();
        assertEquals("四个假设", text(ExerChapterTest.row(page(1).findViewById(R.id.erv_note), 0), R.id.tv_note_content));
    }

    @Test
    public void correctionNeedsABoxOrTextAndFinishesOnSuccess() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        tap(page(1), R.id.linear_answer_b);
        tap(page(1), R.id.iv_question);
        ErrorCorrectionActivity fix = Harness.next(ErrorCorrectionActivity.class);
        View submit = fix.findViewById(R.id.ll_topbar_right);
        EditText content = fix.findViewById(R.id.et_feedback);
        View boxes = fix.findViewById(R.id.erv_checkbox);
        assertFalse(submit.isEnabled());
        ExerChapterTest.row(boxes, 0).performClick();
        assertTrue(submit.isEnabled());
        content.setText("x");
        content.setText("");
        assertFalse(submit.isEnabled());  // emptied text wins over the checked box
        ExerChapterTest.row(boxes, 2).performClick();
        content.setText("答案应为B");
        submit.performClick();
        Harness.waitFor(fix::isFinishing);
        assertEquals("{\"content\":\"答案应为B\",\"qid\":\"q1\",\"type\":\"1,3,\"}", JSON.toJSONString(JSON.parseObject(last("submit_correction").p), SerializerFeature.MapSortField));
        assertEquals("感谢纠错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFontSliderSetsTheSettingAndItsQueueEntry() throws Exception {
        Harness.mainPage();
        open("{\"point\":\"pt12\"}");
        ex.findViewById(R.id.ll_topbar_right).performClick();
        BubbleSeekBar bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sb_font_line);
        bar.setProgress(2);
        bar.onStopTrackingTouch(bar);
        assertEquals("2 2", Pdu.dp.get("s.startup.s1122.dynamicfontsize") + " " + Pdu.dp.get("p.user.setting.dynamicfontsize"));
    }
}
