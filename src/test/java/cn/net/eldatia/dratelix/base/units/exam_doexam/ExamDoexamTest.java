package cn.net.eldatia.dratelix.base.units.exam_doexam;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.unitservice.UnitService;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exam_doexam.dialog.CommonDialog;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamAnswerCardActivity;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamParseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ExamDoexamTest {
    @Rule
    public final Harness.App app = new Harness.App();

    /**
     * Volume qv21 opened as a plain exam. special() adds the se_id of a scheduled exam.
     */
    static final String NORMAL = "{\"type\":\"normal\",\"qv_no\":\"qv21\"}";

    static String special(String seId) {
        return "{\"type\":\"special\",\"qv_no\":\"qv21\",\"se_id\":\"" + seId + "\"}";
    }

    /**
     * Opens the exam unit through the openUnit command with param as its constructParam, and
     * returns the cover page that follows.
     */
    static ExamCoverActivity cover(Activity from, String param) throws Exception {
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"exam_doexam\",\"options\":{\"constructParam\":" + param + "}}");
        return Harness.next(ExamCoverActivity.class);
    }

    /** Texts of the views shown, "-" for a hidden one. */
    static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            View v = root.findViewById(id);
            // Every id must name a TextView. Any visibility other than VISIBLE, whether INVISIBLE
            // or GONE, gives "-".
            b.append(b.length() > 0 ? "|" : "").append(v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() : "-");
        }
        return b.toString();
    }

    static String texts(Activity a, int... ids) {
        return texts(a.getWindow().getDecorView(), ids);
    }

    /**
     * The right bottom button starts the exam. The pager adapter is set later, so wait for it
     * before tapping pages.
     */
    static ExamDoexamActivity start(Activity main, String param) throws Exception {
        cover(main, param).findViewById(R.id.tv_right_bottom).performClick();
        ExamDoexamActivity exam = Harness.next(ExamDoexamActivity.class);
        Harness.waitFor(() -> exam.examDoPagerAdapter != null);
        return exam;
    }

    /** Runs the frames of a page change until the pager is idle, as drawing would. */
    static View page(ViewPager vp) {
        // 40 rounds of 50 ms give two seconds of looper time. computeScroll moves the pager's
        // scroller, since nothing draws in the test.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            vp.computeScroll();
        }
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    static void tap(ExamDoexamActivity exam, int id) {
        page(exam.vpContent).findViewById(id).performClick();
    }

    static JSONObject answer(ExamDoexamActivity exam, String qid) {
        // The answer record lives under the submit data path. It is null once the answer is
        // cleared.
        return Pdu.dp.getJsonObject(exam.curSubmitDataNotePath + ".answer." + qid);
    }

    /**
     * Keeps the last request with this action, not the first. Returns null when none was received.
     */
    JSONObject sent(String action) {
        JSONObject last = null;
        for (UnitService.Received r : app.server.received) {
            last = action.equals(r.action) ? JSON.parseObject(r.p) : last;
        }
        return last;
    }

    @Test
    public void coverOfAnExamShowsItsButtonsForEachStatus() throws Exception {
        Activity main = Harness.mainPage();
        assertEquals("-|开始考试", texts(cover(main, NORMAL), R.id.tv_left_bottom, R.id.tv_right_bottom));
        // used_time 65 shows as 1分5秒, and exam_done 1 shows as 1 of the 3 questions.
        Pdu.dp.set("p.user.process.exam.volume.qv21", JSON.parseObject("{\"status\":\"0\",\"used_time\":\"65\",\"exam_done\":\"1\",\"user_start_time\":\"1\"}"));
        assertEquals("已答题：1/3|已用时：1分5秒|继续考试", texts(cover(main, NORMAL), R.id.tv_schedule, R.id.tv_use_time, R.id.tv_right_bottom));
        // With status 1 the cover offers a retake and the results.
        Pdu.dp.set("p.user.process.exam.volume.qv21.status", "1");
        assertEquals("再做一次|查看成绩", texts(cover(main, NORMAL), R.id.tv_left_bottom, R.id.tv_right_bottom));
    }

    @Test
    public void coverOfAScheduledExamCountsDownSignsUpStartsAndShowsResults() throws Exception {
        Activity main = Harness.mainPage();
        ExamCoverActivity c = cover(main, special("se4"));
        // The participant count comes from the server, so wait for it.
        Harness.waitFor(() -> texts(c, R.id.tv_canyu_num).startsWith("128"));
        assertEquals("128人已参加|报名参加|-", texts(c, R.id.tv_canyu_num, R.id.tv_left_bottom, R.id.tv_right_bottom));
        assertTrue(texts(c, R.id.tv_last_time).startsWith("距开考："));
        c.findViewById(R.id.tv_left_bottom).performClick();
        // Signing up raises the count from 128 to 129 and sends se4 with the participant request.
        Harness.waitFor(() -> texts(c, R.id.tv_canyu_num).startsWith("129"));
        assertEquals("se4|已报名", sent("participant").getString("se_id") + "|" + texts(c, R.id.tv_left_bottom));
        assertEquals("-|开始考试", texts(cover(main, special("se3")), R.id.tv_left_bottom, R.id.tv_right_bottom));
        assertEquals("全部排名|查看成绩", texts(cover(main, special("se1")), R.id.tv_left_bottom, R.id.tv_right_bottom));
    }

    @Test
    public void answersGoToTheQueueAndTappingAgainClearsThem() throws Exception {
        ExamDoexamActivity exam = start(Harness.mainPage(), NORMAL);
        // Five pages hold three questions. btnNext first moves from page 0 to q1 on page 1.
        assertEquals("5|开始练习", exam.examDoPagerAdapter.getCount() + "|" + exam.btnNext.getText());
        exam.btnNext.performClick();
        tap(exam, R.id.linear_answer_b);
        assertEquals("{\"a\":\"B\",\"r\":1,\"s\":1.5,\"g\":0}", answer(exam, "q1").toJSONString());
        // Tapping the same pick again on q1's page clears its answer.
        exam.vpContent.setCurrentItem(1);
        tap(exam, R.id.linear_answer_b);
        assertNull(answer(exam, "q1"));
        exam.vpContent.setCurrentItem(4);
        // The multiple-choice picks are saved only on 选择完成, sorted as A,C even though C was tapped
        // first.
        tap(exam, R.id.linear_answer_c);
        tap(exam, R.id.linear_answer_a);
        assertEquals("选择完成", exam.btnNext.getText().toString());
        exam.btnNext.performClick();
        assertEquals("A,C", answer(exam, "q3").getString("a"));
    }

    @Test
    public void timerTurnsRedPastTheExamTimeAndPausesAndQuitsOnConfirm() throws Exception {
        Activity main = Harness.mainPage();
        // A one-unit exam time, so the running timer passes it within the test.
        Pdu.dp.set("p.question_volume.qv21.exam_time", "1");
        ExamDoexamActivity exam = start(main, NORMAL);
        TextView time = exam.findViewById(R.id.tv_time);
        Harness.waitFor(() -> time.getText().toString().endsWith("02"));
        assertEquals(Style.red1, time.getCurrentTextColor());
        exam.findViewById(R.id.fl_time).performClick();
        Dialog rest = ShadowDialog.getLatestDialog();
        assertEquals("休息一下", texts(rest.getWindow().getDecorView(), R.id.tv_title));
        rest.findViewById(R.id.cancel).performClick();
        exam.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Harness.waitFor(exam::isFinishing);
        // Quitting by back and confirm still submits, with finish false.
        assertEquals("false|true", sent("submit").getString("finish") + "|" + exam.isFinishing());
    }

    @Test
    public void aScheduledExamIsHandedInWhenItsTimeIsUp() throws Exception {
        Activity main = Harness.mainPage();
        // A one-unit exercise time so the time-up dialog comes almost at once.
        Pdu.dp.set("p.special_exam.se3.exercise_time", "1");
        ExamDoexamActivity exam = start(main, special("se3"));
        exam.btnNext.performClick();
        tap(exam, R.id.linear_answer_b);
        tap(exam, R.id.linear_answer_a);
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals("考试结束", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        ExamAnswerCardActivity card = Harness.next(ExamAnswerCardActivity.class);
        JSONObject data = sent("submit").getJSONObject("data");
        // the two right answers of 1.5 points each keep their halves
        assertEquals("se3|[\"3\",\"0\"]|3.0|3|查看解析", data.getString("se_id") + "|" + data.getString("group_score") + "|" + data.getString("score") + "|" + texts(card, R.id.tv_my_score, R.id.btn_next));
    }

    @Test
    public void stayingAfterTheTimeUpDialogRunsTheTimerAgain() throws Exception {
        Activity main = Harness.mainPage();
        Pdu.dp.set("p.special_exam.se3.exercise_time", "1");
        ExamDoexamActivity exam = start(main, special("se3"));
        exam.btnNext.performClick();
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        exam.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);  // the time is still up
        assertFalse(exam.isFinishing());
    }

    @Test
    public void handInThroughTheAnswerCardThenReview() throws Exception {
        ExamDoexamActivity exam = start(Harness.mainPage(), NORMAL);
        exam.btnNext.performClick();
        tap(exam, R.id.linear_answer_b);
        // A single-choice tap moves on to the next question, so this second tap answers q2 and
        // leaves q3 unanswered.
        tap(exam, R.id.linear_answer_b);
        exam.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = Harness.next(ExamAnswerCardActivity.class);
        assertEquals("已答2题，未答1题|交卷", texts(card, R.id.tv_exam_status, R.id.btn_next));
        card.findViewById(R.id.btn_next).performClick();
        Harness.waitFor(() -> texts(card, R.id.btn_next).equals("查看解析"));
        JSONObject data = sent("submit").getJSONObject("data");
        // Only q1 is right, giving 1.5 in the first group. The unanswered q3 is counted as wrong.
        assertEquals("[\"1.5\",\"0\"]|1.5", data.getString("group_score") + "|" + data.getString("score"));
        assertEquals("1.5|答对1题，答错2题", texts(card, R.id.tv_my_score, R.id.tv_exam_status));
        card.findViewById(R.id.btn_next).performClick();
        ExamParseActivity parse = Harness.next(ExamParseActivity.class);
        Harness.waitFor(() -> parse.uiData != null);
        parse.vpContent.setCurrentItem(2);
        View q2 = page(parse.vpContent);
        assertEquals("B", texts(q2, R.id.tv_your_answer));
        assertEquals(Style.red2, ((ColorDrawable) q2.findViewById(R.id.ll_title_container).getBackground()).getColor());
        assertEquals(R.drawable.w_2, shadowOf(((ImageView) q2.findViewById(R.id.answer_b)).getDrawable()).getCreatedFromResId());
        parse.vpContent.setCurrentItem(4);
        assertEquals("未作答", texts(page(parse.vpContent), R.id.tv_your_answer));
        parse.onBackPressed();
        Harness.waitFor(parse::isFinishing);
        // Leaving the review sends no answer data and closes the answer card too.
        assertTrue(sent("submit").getJSONObject("data").get("answer") == null && card.isFinishing());
    }

    @Test
    public void theReviewMarksThePicksOfAWrongMultipleAnswer() throws Exception {
        ExamDoexamActivity exam = start(Harness.mainPage(), NORMAL);
        exam.btnNext.performClick();
        exam.vpContent.setCurrentItem(4);
        tap(exam, R.id.linear_answer_a);
        tap(exam, R.id.linear_answer_b);
        exam.btnNext.performClick();  // A,B for A,C
        Harness.waitFor(Harness::clickable);
        exam.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = Harness.next(ExamAnswerCardActivity.class);
        card.findViewById(R.id.btn_next).performClick();
        Harness.waitFor(() -> texts(card, R.id.btn_next).equals("查看解析"));
        card.findViewById(R.id.btn_next).performClick();
        ExamParseActivity parse = Harness.next(ExamParseActivity.class);
        Harness.waitFor(() -> parse.uiData != null);
        parse.vpContent.setCurrentItem(4);
        View q3 = page(parse.vpContent);
        // A is a right pick and B a wrong one. Each state gets its own drawable.
        assertEquals(R.drawable.ddc_1, shadowOf(((ImageView) q3.findViewById(R.id.answer_a)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dc_2, shadowOf(((ImageView) q3.findViewById(R.id.answer_b)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRefusedSubmitShowsItsMessage() throws Exception {
        ExamDoexamActivity exam = start(Harness.mainPage(), NORMAL);
        // A refused submit must only toast the server's msg. The card keeps offering 交卷.
        app.server.answerRaw("exam_doexam", "submit", "{\"dp\":[{\"k\":\"c.x\",\"v\":1}],\"rt\":{\"s\":false,\"d\":{\"msg\":\"考试已结束\"}}}");
        exam.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = Harness.next(ExamAnswerCardActivity.class);
        card.findViewById(R.id.btn_next).performClick();
        Harness.waitFor(() -> "考试已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("考试已结束|交卷", ShadowToast.getTextOfLatestToast() + "|" + texts(card, R.id.btn_next));
    }
}
