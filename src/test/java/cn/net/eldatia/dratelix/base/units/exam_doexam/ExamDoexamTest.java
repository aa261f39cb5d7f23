package cn.net.eldatia.dratelix.base.units.exam_doexam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ExamDoexamTest {
    @Rule
    public final Harness.App app = new Harness.App();

    static final String NORMAL = "{\"type\":\"normal\",\"qv_no\":\"qv21\"}";

    static ExamCoverActivity cover(Activity from, String param) throws Exception {
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"exam_doexam\",\"options\":{\"constructParam\":" + param + "}}");
        return Harness.next(ExamCoverActivity.class);
    }

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "-";
    }

    static ExamDoexamActivity start() throws Exception {
        cover(Harness.mainPage(), NORMAL).findViewById(R.id.tv_right_bottom).performClick();
        ExamDoexamActivity exam = Harness.next(ExamDoexamActivity.class);
        Harness.waitFor(() -> exam.examDoPagerAdapter != null);
        return exam;
    }

    /** Taps a view of the page on screen (a question or a group cover). */
    static void tap(ExamDoexamActivity exam, int id) throws Exception {
        settle(exam.vpContent);
        Fragment f = exam.examDoPagerAdapter.getItem(exam.vpContent.getCurrentItem());
        f.getView().findViewById(id).performClick();
    }

    /** Runs the frames of a page change until the pager is idle (as drawing would). */
    static void settle(android.support.v4.view.ViewPager vp) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            vp.computeScroll();
        }
    }

    static View parsePage(ExamParseActivity parse, int page) {
        parse.vpContent.setCurrentItem(page);
        settle(parse.vpContent);
        return ((FragmentStatePagerAdapter) parse.vpContent.getAdapter()).getItem(page).getView();
    }

    static JSONObject answer(ExamDoexamActivity exam, String qid) {
        return Pdu.dp.getJsonObject(exam.curSubmitDataNotePath + ".answer." + qid);
    }

    JSONObject sent(String action) {
        UnitService.Received last = null;
        for (UnitService.Received r : app.server.received) {
            if (action.equals(r.action)) {
                last = r;
            }
        }
        return last == null ? null : JSON.parseObject(last.p);
    }

    @Test
    public void coverOfAnExamShowsItsButtonsForEachStatus() throws Exception {
        Activity main = Harness.mainPage();
        ExamCoverActivity c = cover(main, NORMAL);
        assertEquals("-|开始考试", text(c, R.id.tv_left_bottom) + "|" + text(c, R.id.tv_right_bottom));
        Pdu.dp.set("p.user.process.exam.volume.qv21", JSON.parseObject("{\"status\":\"0\",\"used_time\":\"65\",\"exam_done\":\"1\",\"user_start_time\":\"1\"}"));
        c = cover(main, NORMAL);
        assertEquals("已答题：1/3|已用时：1分5秒|继续考试", text(c, R.id.tv_schedule) + "|" + text(c, R.id.tv_use_time) + "|" + text(c, R.id.tv_right_bottom));
        Pdu.dp.set("p.user.process.exam.volume.qv21.status", "1");
        c = cover(main, NORMAL);
        assertEquals("再做一次|查看成绩", text(c, R.id.tv_left_bottom) + "|" + text(c, R.id.tv_right_bottom));
    }

    @Test
    public void coverOfAScheduledExamCountsDownSignsUpStartsAndShowsResults() throws Exception {
        Activity main = Harness.mainPage();
        ExamCoverActivity c = cover(main, "{\"type\":\"special\",\"qv_no\":\"qv21\",\"se_id\":\"se4\"}");
        Harness.waitFor(() -> text(c, R.id.tv_canyu_num).startsWith("128"));
        assertEquals("128人已参加|报名参加|-", text(c, R.id.tv_canyu_num) + "|" + text(c, R.id.tv_left_bottom) + "|" + text(c, R.id.tv_right_bottom));
        assertTrue(text(c, R.id.tv_last_time).startsWith("距开考："));
        c.findViewById(R.id.tv_left_bottom).performClick();
        Harness.waitFor(() -> text(c, R.id.tv_canyu_num).startsWith("129"));
        assertEquals("se4|已报名", sent("participant").getString("se_id") + "|" + text(c, R.id.tv_left_bottom));
        ExamCoverActivity open = cover(main, "{\"type\":\"special\",\"qv_no\":\"qv21\",\"se_id\":\"se3\"}");
        assertEquals("-|开始考试", text(open, R.id.tv_left_bottom) + "|" + text(open, R.id.tv_right_bottom));
        ExamCoverActivity done = cover(main, "{\"type\":\"special\",\"qv_no\":\"qv21\",\"se_id\":\"se1\"}");
        assertEquals("全部排名|查看成绩", text(done, R.id.tv_left_bottom) + "|" + text(done, R.id.tv_right_bottom));
    }

    @Test
    public void answersGoToTheQueueAndTappingAgainClearsThem() throws Exception {
        ExamDoexamActivity exam = start();
        assertEquals(5, exam.examDoPagerAdapter.getCount());
        assertEquals("开始练习", exam.btnNext.getText().toString());
        exam.btnNext.performClick();
        tap(exam, R.id.linear_answer_b);
        assertEquals("{\"a\":\"B\",\"r\":1,\"s\":1.5,\"g\":0}", answer(exam, "q1").toJSONString());
        exam.vpContent.setCurrentItem(1);
        tap(exam, R.id.linear_answer_b);
        assertNull(answer(exam, "q1"));
        exam.vpContent.setCurrentItem(4);
        tap(exam, R.id.linear_answer_c);
        tap(exam, R.id.linear_answer_a);
        assertEquals("选择完成", exam.btnNext.getText().toString());
        exam.btnNext.performClick();
        assertEquals("A,C", answer(exam, "q3").getString("a"));
    }

    @Test
    public void timerCountsUpTurnsRedPastTheExamTimeAndPauseAndQuitConfirm() throws Exception {
        Activity main = Harness.mainPage();
        Pdu.dp.set("p.question_volume.qv21.exam_time", "1");
        cover(main, NORMAL).findViewById(R.id.tv_right_bottom).performClick();
        ExamDoexamActivity exam = Harness.next(ExamDoexamActivity.class);
        TextView time = exam.findViewById(R.id.tv_time);
        Harness.waitFor(() -> time.getText().toString().endsWith("02"));
        assertEquals(Style.red1, time.getCurrentTextColor());
        exam.findViewById(R.id.fl_time).performClick();
        Dialog rest = ShadowDialog.getLatestDialog();
        assertEquals("休息一下", ((TextView) rest.findViewById(R.id.tv_title)).getText().toString());
        rest.findViewById(R.id.cancel).performClick();
        exam.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Harness.waitFor(() -> exam.isFinishing());
        assertEquals(false, sent("submit").getBooleanValue("finish"));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void aScheduledExamIsHandedInWhenItsTimeIsUp() throws Exception {
        Activity main = Harness.mainPage();
        Pdu.dp.set("p.special_exam.se3.exercise_time", "1");
        cover(main, "{\"type\":\"special\",\"qv_no\":\"qv21\",\"se_id\":\"se3\"}").findViewById(R.id.tv_right_bottom).performClick();
        Harness.next(ExamDoexamActivity.class);
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals("考试结束", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main page's permission request is still pending; the answer card comes after the server's answer
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        ExamAnswerCardActivity card = Harness.next(ExamAnswerCardActivity.class);
        JSONObject submit = sent("submit");
        assertEquals("true|se3|[\"0\",\"0\"]", submit.getString("finish") + "|" + submit.getJSONObject("data").getString("se_id") + "|" + submit.getJSONObject("data").getString("group_score"));
        assertEquals("0|查看解析", text(card, R.id.tv_my_score) + "|" + text(card, R.id.btn_next));
    }

    @Test
    public void handInThroughTheAnswerCardThenReview() throws Exception {
        ExamDoexamActivity exam = start();
        exam.btnNext.performClick();
        tap(exam, R.id.linear_answer_b);
        tap(exam, R.id.linear_answer_b);
        exam.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = Harness.next(ExamAnswerCardActivity.class);
        assertEquals("已答2题，未答1题|交卷", text(card, R.id.tv_exam_status) + "|" + text(card, R.id.btn_next));
        card.findViewById(R.id.btn_next).performClick();
        Harness.waitFor(() -> text(card, R.id.btn_next).equals("查看解析"));
        JSONObject data = sent("submit").getJSONObject("data");
        assertEquals("[\"1\",\"0\"]|1.0", data.getString("group_score") + "|" + data.getString("score"));
        assertEquals("1|答对1题，答错2题", text(card, R.id.tv_my_score) + "|" + text(card, R.id.tv_exam_status));
        card.findViewById(R.id.btn_next).performClick();
        ExamParseActivity parse = Harness.next(ExamParseActivity.class);
        Harness.waitFor(() -> parse.uiData != null);
        View q2 = parsePage(parse, 2);
        assertEquals("B", ((TextView) q2.findViewById(R.id.tv_your_answer)).getText().toString());
        assertEquals(Style.red2, ((ColorDrawable) q2.findViewById(R.id.ll_title_container).getBackground()).getColor());
        assertEquals(R.drawable.w_2, shadowOf(((ImageView) q2.findViewById(R.id.answer_b)).getDrawable()).getCreatedFromResId());
        assertEquals("未作答", ((TextView) parsePage(parse, 4).findViewById(R.id.tv_your_answer)).getText().toString());
        parse.onBackPressed();
        Harness.waitFor(() -> parse.isFinishing());
        assertTrue(sent("submit").getJSONObject("data").get("answer") == null && card.isFinishing());
    }

    @Test
    public void aRefusedSubmitShowsItsMessage() throws Exception {
        ExamDoexamActivity exam = start();
        app.server.answerRaw("exam_doexam", "submit", "{\"dp\":[{\"k\":\"c.x\",\"v\":1}],\"rt\":{\"s\":false,\"d\":{\"msg\":\"考试已结束\"}}}");
        exam.findViewById(R.id.fl_menu).performClick();
        ExamAnswerCardActivity card = Harness.next(ExamAnswerCardActivity.class);
        card.findViewById(R.id.btn_next).performClick();
        Harness.waitFor(() -> "考试已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("考试已结束|交卷", ShadowToast.getTextOfLatestToast() + "|" + text(card, R.id.btn_next));
    }
}
