package cn.net.eldatia.dratelix.base.units.user_feedback;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_feedback.page.UserFeedbackActivity;

import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.center;
import static cn.net.eldatia.dratelix.base.units.user_center.UserCenterPagesTest.row;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.toastAfterClick;
import static cn.net.eldatia.dratelix.base.units.user_login.UserLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackTest {

    @Rule
    public final Harness.App app = new Harness.App();

    @Test
    public void sendsTheTrimmedTextShowsTheAnswerAndLeaves() throws Exception {
        row(center(), "意见反馈").performClick();
        UserFeedbackActivity page = Harness.next(UserFeedbackActivity.class);
        View root = page.getWindow().getDecorView();
        // Waits for the contact rows. Rows missing from the answer, such as the QQ groups, are
        // absent rather than hidden.
        Harness.waitFor(() -> row(root, "客服电话") != null);
        assertEquals("4000000000", ((TextView) row(root, "客服电话").findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals(View.VISIBLE, row(root, "客服QQ").findViewById(R.id.btn).getVisibility());
        assertEquals(View.INVISIBLE, row(root, "邮箱").findViewById(R.id.btn).getVisibility());
        assertNull(row(root, "QQ群"));
        assertNull(row(root, "QQ二群"));
        assertFalse(page.findViewById(R.id.ll_topbar_right).isEnabled());
        // Blanks enable the send button but are refused on tap, so the emptiness check trims the
        // text.
        type(page, R.id.et_feedback, "   ");
        assertTrue(page.findViewById(R.id.ll_topbar_right).isEnabled());
        assertEquals("内容不能为空", toastAfterClick(page, R.id.ll_topbar_right));
        type(page, R.id.et_feedback, " 题目很好 ");
        assertEquals("感谢您的反馈", toastAfterClick(page, R.id.ll_topbar_right));
        // The request holds the trimmed text. Comparing parsed objects makes key order irrelevant.
        assertEquals(JSON.parseObject("{\"content\":\"题目很好\"}"),
                JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p));
        // A successful send closes the page.
        assertTrue(page.isFinishing());
    }
}
