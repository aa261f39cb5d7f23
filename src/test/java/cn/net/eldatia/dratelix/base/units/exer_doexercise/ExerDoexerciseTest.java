package cn.net.eldatia.dratelix.base.units.exer_doexercise;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.exer_chapter.ExerChapterTest;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerParseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerSummaryActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.dratelix.base.widgets.seekbar.BubbleSeekBar;

import static cn.net.eldatia.dratelix.base.units.exer_chapter.ExerChapterTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The static set (cover; 基础题 q1 single, q2 multiple A,C, q3 true/false; 材料题 q4, q5 sharing a material) and the dynamic set d1..d4. */
@RunWith(RobolectricTestRunner.class)
public class ExerDoexerciseTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private ExerDoexerciseActivity ex;
    private MainPage main;

    /** The static set, from the home page's 开始练习 (the record's section pt12). */
    private void open() throws Exception {
        // The MainPage is kept, so a second open() in the same test starts from the page the first
        // one used.
        main = main != null ? main : Harness.mainPage();
        ExerChapterTest.tapHomeChapterBlock(main, R.id.btn_start);
        waitForPages();
    }

    /** The dynamic set, as a server command opens it for a question volume. */
    private void openDynamic() throws Exception {
        Pdu.cmd.run(Harness.mainPage(), "openUnit", "{\"unitKey\":\"exer_doexercise\",\"options\":{\"constructParam\":{\"qvid\":\"qv11\"}}}");
        waitForPages();
    }

    private void waitForPages() throws Exception {
        ex = Harness.next(ExerDoexerciseActivity.class);
        Harness.waitFor(() -> ex.vpContent.getAdapter() != null);
        settle();
    }

    /** Lets answers, Rx hops and frames (which end the pagers' smooth scrolls) run. */
    private void settle() throws InterruptedException {
        // Eight rounds give 800 ms of main-looper time, plus 25 ms of real sleep per round for
        // work on other threads to post back.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            // Drawing the decor view runs the frame callbacks. A finishing activity is not drawn,
            // as after the report or a quit.
            if (!ex.isFinishing()) ex.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
    }

    private View page(int i) {
        return ((FragmentStatePagerAdapter) ex.vpContent.getAdapter()).getItem(i).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void tap(View v, int id) throws Exception {
        v.findViewById(id).performClick();
        settle();
    }

    private void next() throws Exception {
        ex.btnNext.performClick();
        settle();
    }

    private String queue(String path) {
        // Queued answers, favourites and statuses are stored in Pdu.dp under the activity's
        // submit-data path.
        return Pdu.dp.get(ex.curSubmitDataNotePath + "." + path);
    }

    /** The raw params of the last request with this action, keys sorted. */
    private String sent(String action) {
        for (int i = app.server.received.size() - 1; i >= 0; i--) {
            if (app.server.received.get(i).action.equals(action)) {
                // The params are re-serialized with sorted keys so assertions can use a fixed key
                // order, whatever order the request used.
                return JSON.toJSONString(JSON.parseObject(app.server.received.get(i).p), SerializerFeature.MapSortField);
            }
        }
        return null;
    }

    /** Answers group 1: q1 right, q2 with 查看解析 (不会), q3 right; ends on the group summary. */
    private void answerGroupOne() throws Exception {
        // q1 is answered right, which moves the pager to q2 by itself.
        tap(page(1), R.id.linear_answer_a);
        // With nothing picked, the first next on q2 shows the parse and records "?". The second
        // next moves on to q3.
        next();
        next();
        tap(page(3), R.id.linear_answer_true);
    }

    @Test
    public void answersLandInTheQueueWithParseAndButtonTexts() throws Exception {
        open();
        // Seven pages: cover, q1..q3, the group-1 summary, q4 and q5 sharing one page, and the
        // last summary.
        assertEquals(7, ex.uiData.size());  // cover, q1..q3, summary, q4+q5 on one page, summary
        assertEquals(1, ex.vpContent.getCurrentItem());  // locate 0,0
        View q1 = page(1);
        assertEquals("第1组1/3单选题", text(q1, R.id.tv_group) + text(q1, R.id.tv_current_pos) + text(q1, R.id.tv_sum_pos) + text(q1, R.id.tv_question_type));
        assertEquals("查看解析", ex.btnNext.getText().toString());
        tap(q1, R.id.linear_answer_a);  // right: options off, parse shown, on to the next page
        assertFalse(q1.findViewById(R.id.linear_answer_b).isEnabled());
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_bottom_parse).getVisibility());
        // "r":1 marks a right answer, and current item 2 shows the automatic move to q2.
        assertEquals("{\"a\":\"A\",\"r\":1} 2", queue("answer.q1") + " " + ex.vpContent.getCurrentItem());
        tap(page(2), R.id.linear_answer_c);
        tap(page(2), R.id.linear_answer_a);
        assertEquals("选择完成", ex.btnNext.getText().toString());
        // The picks, tapped C then A, are stored sorted as "A,C".
        next();  // C,A sorted is the answer A,C
        assertEquals("{\"a\":\"A,C\",\"r\":1}", queue("answer.q2"));
        View q3 = page(3);
        tap(q3, R.id.linear_answer_false);  // wrong: stays
        assertEquals("错 对 3", text(q3, R.id.tv_your_answer) + " " + text(q3, R.id.tv_correct_answer) + " " + ex.vpContent.getCurrentItem());
        assertEquals("{\"a\":\"f\",\"r\":0}", queue("answer.q3"));
        assertEquals("查看第1组小结", ex.btnNext.getText().toString());
        tap(q3, R.id.fl_favorite);
        assertEquals("true", queue("favorite.q3"));
        assertEquals("标为已巩固", text(q1, R.id.tv_consolidate));  // wstatus 1
        tap(q1, R.id.fl_consolidate);
        // Consolidating q1 changes wstatus from 1 to 3 and writes qzwstatus 3 as well.
        assertEquals("已巩固 3 3", text(q1, R.id.tv_consolidate) + " " + queue("wstatus.q1") + " " + queue("qzwstatus.q1"));
    }

    @Test
    public void groupSummaryAndReportSendTheFinalSubmit() throws Exception {
        open();
        answerGroupOne();
        // q2, answered by viewing the parse, is queued as "?" and counted wrong.
        assertEquals("{\"a\":\"?\",\"r\":0}", queue("answer.q2"));
        View summary = page(4);
        // 2 right of 3 gives 2/3 = 66.7 %, shown rounded as 67.
        assertEquals("2/3道67", text(summary, R.id.tv_answer_correct) + text(summary, R.id.tv_answer_sum) + text(summary, R.id.tv_correct));
        assertTrue(summary.findViewById(R.id.ll_parse_left).isEnabled());  // a wrong answer in the group
        assertEquals("继续材料题练习(共2组)", ex.btnNext.getText().toString());
        next();
        assertEquals("材料", ((TabLayout) page(5).findViewById(R.id.material_tablayout)).getTabAt(0).getText().toString());
        tap(page(5), R.id.linear_answer_b);  // q4 right: on to q5 in the same page
        ViewPager questions = page(5).findViewById(R.id.vp_child_content);
        assertEquals(1, questions.getCurrentItem());
        // The second child of the inner pager is q5's page.
        tap(questions.getChildAt(1), R.id.linear_answer_c);
        assertEquals("查看练习报告", ex.btnNext.getText().toString());
        next();
        ExerSummaryActivity report = Harness.next(ExerSummaryActivity.class);
        Harness.waitFor(() -> sent("submit") != null);
        View screen = report.getWindow().getDecorView();
        // Four right of five: only q2's "?" counts as wrong.
        assertEquals("4道/5道", text(screen, R.id.tv_correct_num) + text(screen, R.id.tv_question_sum));
        assertTrue(sent("submit").contains("\"finish\":true") && sent("submit").contains("\"q1\":{\"a\":\"A\",\"r\":1}"));
        settle();
        report.onBackPressed();  // nextbtns[0]: closeUnit
        assertTrue(report.isFinishing() && ex.isFinishing());
    }

    @Test
    public void quitSendsTheAnswersAndAReopenShowsThem() throws Exception {
        open();
        tap(page(1), R.id.linear_answer_b);
        ex.onBackPressed();
        // Confirming the quit dialog sends a submit with finish false. The reopen then shows the
        // answer restored from it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(ex::isFinishing);  // cmd_next: closeUnit
        assertTrue(sent("submit").contains("\"finish\":false"));
        open();
        assertEquals("B", text(page(1), R.id.tv_your_answer));
    }

    @Test
    public void wrongParseShowsOnlyTheWrongQuestionsOfTheGroup() throws Exception {
        open();
        answerGroupOne();
        tap(page(4), R.id.ll_parse_left);
        ExerParseActivity parse = Harness.next(ExerParseActivity.class);
        Harness.waitFor(() -> parse.vpContent.getAdapter() != null);
        assertEquals(1, parse.vpContent.getAdapter().getCount());
        View only = ((FragmentStatePagerAdapter) parse.vpContent.getAdapter()).getItem(0).getView();
        Harness.waitFor(() -> only.findViewById(R.id.tv_question_content) != null);
        assertEquals("下列属于会计基本假设的有", text(only, R.id.tv_question_content));  // q2
    }

    @Test
    public void wrongParseMarksThePicksOfAWrongMultipleAnswer() throws Exception {
        open();
        tap(page(1), R.id.linear_answer_a);
        tap(page(2), R.id.linear_answer_a);
        tap(page(2), R.id.linear_answer_b);
        // A,B against the answer A,C is wrong, so the pager stays on q2. The next call after this
        // one moves to q3.
        next();  // A,B for A,C: wrong, stays
        next();
        tap(page(3), R.id.linear_answer_true);
        tap(page(4), R.id.ll_parse_left);
        ExerParseActivity parse = Harness.next(ExerParseActivity.class);
        Harness.waitFor(() -> parse.vpContent.getAdapter() != null);
        View only = ((FragmentStatePagerAdapter) parse.vpContent.getAdapter()).getItem(0).getView();
        // The parse binds later, so the check waits for it. B (picked, not in the answer) and A
        // (picked and in it) get different drawables.
        Harness.awaitEquals(R.drawable.dc_2, () -> {
            ImageView b = only.findViewById(R.id.answer_b);
            return b == null ? null : shadowOf(b.getDrawable()).getCreatedFromResId();
        });
        assertEquals(R.drawable.ddc_1, shadowOf(((ImageView) only.findViewById(R.id.answer_a)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dynamicSetLoadsMoreBehindAndARefusalSaysNoMore() throws Exception {
        openDynamic();
        assertEquals(2, ex.uiData.size());  // d1, d2 and no summaries
        tap(page(0), R.id.linear_answer_a);
        tap(page(1), R.id.linear_answer_a);  // wrong
        assertEquals("下一题", ex.btnNext.getText().toString());
        next();
        // Next on d2, the last page, asks for more questions "behind" d2. The wait ends once d3 is
        // in the first page's data.
        Harness.waitFor(() -> ex.uiData.get(0).contains("\"d3\""));
        assertEquals("{\"qid\":\"d2\",\"qvid\":\"qv11\",\"side\":\"behind\"}", sent("load_more_questions"));
        // The following load_more_questions reply is a refusal (s false), which the page reports
        // with the toast 没有更多了.
        app.server.answerRaw("exer_doexercise", "load_more_questions", "{\"dp\":[{\"k\":\"c.dpstatus.updated\",\"v\":\"1\"}],\"rt\":{\"s\":false}}");
        View pager = ex.findViewById(R.id.pull_refresh_viewpager);  // pulled past d3, the first page
        // A 300 px drag to the right on the first page pulls for questions "front" of d3.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 400, 300, 0));
        Harness.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"qid\":\"d3\",\"qvid\":\"qv11\",\"side\":\"front\"}", sent("load_more_questions"));
    }

    @Test
    public void moreNotesPageByTheLastNoteId() throws Exception {
        open();
        tap(page(1), R.id.linear_answer_b);
        // Rows are the own note, 小王's note and the "more" row at position 2.
        row(page(1).findViewById(R.id.erv_note), 2).performClick();  // own note, 小王's, "more"
        View list = Harness.next(ExerMoreNoteActivity.class).findViewById(R.id.erv_more_note);
        Harness.waitFor(() -> list.isLaidOut() && row(list, 6) != null);
        RecyclerView rows = (RecyclerView) row(list, 0).getParent();
        Harness.waitFor(() -> {
            // Scrolling to the end is repeated until a getMoreNote request pages from n3. The
            // first page ends before n3, so at least two loads happen.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);  // to the end, twice
            return sent("getMoreNote").contains("n3");
        });
        assertEquals("我的笔记", ((TextView) row(list, 0)).getText().toString());
        assertEquals("{\"last_n_id\":\"n3\",\"q_id\":\"q1\"}", sent("getMoreNote"));
        // 3 titles, 4 notes and the "no more" row give 8 rows.
        assertEquals(8, rows.getAdapter().getItemCount());  // 3 titles, 4 notes, the "no more" row
    }

    @Test
    public void aWrittenNoteIsSentAndShownAsOwnNote() throws Exception {
        open();
        tap(page(1), R.id.linear_answer_b);
        tap(page(1), R.id.iv_write_note);
        WriteNoteActivity write = Harness.next(WriteNoteActivity.class);
        ((EditText) write.findViewById(R.id.et_note)).setText("四个假设");
        write.findViewById(R.id.ll_topbar_right).performClick();
        Harness.waitFor(write::isFinishing);
        assertEquals("{\"content\":\"四个假设\",\"qid\":\"q1\"}", sent("submit_note"));
        // Robolectric does not deliver activity results by itself, so WriteNoteActivity's result
        // is handed to ex here.
        shadowOf(ex).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        settle();
        assertEquals("四个假设", text(row(page(1).findViewById(R.id.erv_note), 0), R.id.tv_note_content));
    }

    @Test
    public void correctionNeedsABoxOrTextAndFinishesOnSuccess() throws Exception {
        open();
        tap(page(1), R.id.linear_answer_b);
        tap(page(1), R.id.iv_question);
        ErrorCorrectionActivity fix = Harness.next(ErrorCorrectionActivity.class);
        View submit = fix.findViewById(R.id.ll_topbar_right);
        EditText content = fix.findViewById(R.id.et_feedback);
        assertFalse(submit.isEnabled());
        row(fix.findViewById(R.id.erv_checkbox), 0).performClick();
        assertTrue(submit.isEnabled());
        content.setText("x");
        content.setText("");
        // Emptied text disables submit even though a box is still checked.
        assertFalse(submit.isEnabled());  // emptied text wins over the checked box
        row(fix.findViewById(R.id.erv_checkbox), 2).performClick();
        content.setText("答案应为B");
        submit.performClick();
        Harness.waitFor(fix::isFinishing);
        // Checked rows 0 and 2 are sent as their 1-based numbers with a trailing comma, "1,3,".
        assertEquals("{\"content\":\"答案应为B\",\"qid\":\"q1\",\"type\":\"1,3,\"}", sent("submit_correction"));
        assertEquals("感谢纠错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFontSliderSetsTheSettingAndItsQueueEntry() throws Exception {
        open();
        ex.findViewById(R.id.ll_topbar_right).performClick();
        BubbleSeekBar bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sb_font_line);
        bar.setProgress(2);
        bar.onStopTrackingTouch(bar);
        // One slider change writes both the startup setting and the user setting.
        assertEquals("2 2", Pdu.dp.get("s.startup.s1122.dynamicfontsize") + " " + Pdu.dp.get("p.user.setting.dynamicfontsize"));
    }
}
