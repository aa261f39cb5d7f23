package cn.net.eldatia.dratelix.base.units.exam_item;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.eldatia.dratelix.base.units.exam_item.page.ExamItemActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * getChildAt counts laid-out rows. It matches adapter position only while all four rows fit, hence
 * the tall screen qualifier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ExamItemTest {
    @Rule
    public final Harness.App app = new Harness.App();

    /** The home page's menu entry "模拟考试" opens the list. */
    static ExamItemActivity open(Activity main) throws Exception {
        // The menu text may sit in a child view that is not clickable, so climb to the nearest
        // clickable ancestor.
        View item = find(main.getWindow().getDecorView(), "模拟考试");
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ExamItemActivity list = Harness.next(ExamItemActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_exam);
        // Rows come from the server, so wait until all four are attached.
        Harness.waitFor(() -> rv.getChildCount() == 4);
        return list;
    }

    static String row(ExamItemActivity list, int i) {
        View v = ((RecyclerView) list.findViewById(R.id.rv_exam)).getChildAt(i);
        return text(v, R.id.tv_exam_name) + "|" + text(v, R.id.tv_exam_status) + "|" + text(v, R.id.tv_start_exam);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given one exactly. Returns
     * null when there is none.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Rows in start order: finished with score and ranking, finished not taken, open without end, not started. */
    @Test
    public void rowsShowEachExamsStateAgainstTheServerTime() throws Exception {
        ExamItemActivity list = open(Harness.mainPage());
        assertEquals("2020年春季模考|得分：3.5\t\t排名：12|查看成绩", row(list, 0));
        assertEquals("2020年秋季模考|未参加|已结束", row(list, 1));
        assertEquals("常年开放模考|共3题 | 60分钟|开始考试", row(list, 2));
        assertEquals("2099年考前终极模考|共3题 | 120分钟|查看详情", row(list, 3));
        // The time of the exam not yet started is shown as MM-dd HH:mm.
        assertTrue(text(((RecyclerView) list.findViewById(R.id.rv_exam)).getChildAt(3), R.id.tv_exam_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void anExamBegunShowsContinue() throws Exception {
        Activity main = Harness.mainPage();
        // Status 0 marks a begun exam, so the open exam offers to continue.
        Pdu.dp.set("p.user.process.exam.special_exam.se3", JSON.parseObject("{\"status\":\"0\"}"));
        ExamItemActivity list = open(main);
        assertEquals("常年开放模考|考试进行中|继续考试", row(list, 2));
    }

    @Test
    public void rowButtonOpensTheExamWithItsVolumeAndId() throws Exception {
        ExamItemActivity list = open(Harness.mainPage());
        ((RecyclerView) list.findViewById(R.id.rv_exam)).getChildAt(2).findViewById(R.id.tv_start_exam).performClick();
        ExamCoverActivity cover = Harness.next(ExamCoverActivity.class);
        // The row passes type special, the volume and the exam id, as the cover's constructParam.
        JSONObject param = JSON.parseObject(cover.unit.constructParam);
        assertEquals("special|qv21|se3", param.getString("type") + "|" + param.getString("qv_no") + "|" + param.getString("se_id"));
        assertEquals("常年开放模考", ((TextView) cover.findViewById(R.id.tv_content)).getText().toString());
    }
}
