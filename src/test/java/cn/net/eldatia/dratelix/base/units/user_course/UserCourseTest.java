package cn.net.eldatia.dratelix.base.units.user_course;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.TreeMap;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseDetailActivity;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.eldatia.dratelix.base.units.user_course_live.page.UserCourseLiveActivity;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.UserCourseVodActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCourseTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** Lays the page out on a tall screen, so pagers make their pages and lists their rows. */
    public static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 3000);
        return root;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first view of this id whose list has rows. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T list(Activity page, int id) throws InterruptedException {
        final View[] found = new View[1];
        Harness.waitFor(() -> {
            found[0] = find(layout(page.getWindow().getDecorView()), id, false);
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static View find(View v, int id, boolean inside) {
        inside |= v.getId() == id;
        if (inside && (v instanceof ExpandableListView ? ((ExpandableListView) v).getExpandableListAdapter() != null
                && ((ExpandableListView) v).getExpandableListAdapter().getGroupCount() > 0
                : v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, inside);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The unit options of the next page the app starts, as "Page {constructParam}". */
    public static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaseUnit unit = next.getParcelableExtra("unit");
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + new TreeMap<>(JSON.parseObject(unit.constructParam));
    }

    static <T extends Activity> T course(MainPage main, String no, Class<T> page) throws InterruptedException {
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"" + no + "\"}}}");
        return Harness.next(page);
    }

    @Test
    public void anOwnedCourseRowOpensItsDetailWithTabsAndTheVideoList() throws Exception {
        DownLoadingBean cached = new DownLoadingBean();
        cached.id = "101";
        cached.folder = "f101";
        cached.cache = 2;
        CacheVideoUtil.getInstance().addCacheingVideo(cached);
        MainPage main = Harness.mainPage();
        main.findViewById(R.id.home_buttom_linear2).performClick();
        RecyclerView courses = list(main, R.id.erv_course);
        assertEquals(3, courses.getAdapter().getItemCount());
        courses.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item_user_course_center).performClick();
        UserCourseDetailActivity detail = Harness.next(UserCourseDetailActivity.class);

        assertEquals("考前冲刺密训班", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("开课通知", text(detail.getWindow().getDecorView(), R.id.tv_notice_title));
        SmartTabLayout tabs = detail.findViewById(R.id.stl_label);
        assertEquals("练习", ((TextView) tabs.getTabAt(2)).getText().toString());
        ExpandableListView vod = list(detail, R.id.elv_vod);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cache).getVisibility());
        ExpandableListAdapter lessons = vod.getExpandableListAdapter();
        View first = lessons.getGroupView(0, false, null, vod);
        assertEquals("10:00  未观看", text(first, R.id.tv_subtitle));
        assertEquals("已缓存", text(first, R.id.tv_cache));
        assertEquals("12:00  已看40%", text(lessons.getChildView(1, 0, false, null, vod), R.id.tv_subtitle));
        first.findViewById(R.id.fl_exercise).performClick();
        assertEquals("UserCourseVodActivity {id=101, is_cache=1, open=local}", started());
    }

    @Test
    public void theLiveListShowsEachStatusAndItsTapFollowsIt() throws Exception {
        UserCourseDetailActivity detail = course(Harness.mainPage(), "c103", UserCourseDetailActivity.class);
        RecyclerView live = list(detail, R.id.erv_live);
        Harness.awaitEquals("未开始 直播中 已结束 45:00  已看:30%", () -> {
            layout(detail.getWindow().getDecorView());
            String[] status = new String[4];
            for (int i = 0; i < 4; i++) {
                status[i] = text(live.findViewHolderForAdapterPosition(i).itemView, R.id.tv_status);
            }
            return String.join(" ", status);
        });
        live.findViewHolderForAdapterPosition(0).itemView.performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        live.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("UserCourseLiveActivity {id=202}", started());
        live.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("UserCourseVodActivity {id=204, open=}", started());
    }

    @Test
    public void aRefusedLiveListStaysEmpty() throws Exception {
        app.server.answerRaw("user_course", "get_live_list", "{\"dp\":[],\"rt\":{\"s\":false}}");
        UserCourseDetailActivity detail = course(Harness.mainPage(), "c103", UserCourseDetailActivity.class);
        Harness.waitFor(() -> layout(detail.getWindow().getDecorView()) != null
                && app.server.received.stream().anyMatch(r -> "get_live_list".equals(r.action)) && Harness.answered());
        assertNull(find(layout(detail.getWindow().getDecorView()), R.id.erv_live, false));
    }

    @Test
    public void anExerciseOpensItsOptionsAndResetAsksTheServerAfterTheConfirm() throws Exception {
        UserCourseDetailActivity detail = course(Harness.mainPage(), "c103", UserCourseDetailActivity.class);
        ExpandableListView exer = list(detail, R.id.elv_exer);
        exer.performItemClick(null, 0, 0);
        PopupWindow options = ReflectionHelpers.getField(detail, "popupWindow");
        assertTrue(options.isShowing());
        assertEquals("考前密卷一", text(options.getContentView(), R.id.tv_pop_title));
        detail.onItemClick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> "练习记录已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"qvid\":\"qv31\"}", app.server.received.get(app.server.received.size() - 1).p);
    }

    @Test
    public void aCourseNotOwnedShowsItsGuideGetsItsCouponAndBuysTheChosenCase() throws Exception {
        MainPage main = Harness.mainPage();
        Pdu.dp.set("u.user_course.data.pages.buy.area_buy.btn_right.product.cmd_click.param.unitKey", "probe");
        UserCourseShoppingGuideActivity guide = course(main, "c102", UserCourseShoppingGuideActivity.class);
        View page = guide.getWindow().getDecorView();
        Harness.waitFor(() -> text(page, R.id.tv_buy_info).length() > 0);
        assertEquals("￥99  标准班", text(page, R.id.tv_buy_info));
        assertEquals("立即购买", text(page, R.id.btn_buy));
        assertEquals("领券立减20元 领取", text(page, R.id.tv_coupons_desc) + " " + text(page, R.id.tv_get_coupon));
        guide.findViewById(R.id.tv_get_coupon).performClick();
        Harness.waitFor(() -> text(page, R.id.tv_get_coupon).equals("已领取"));
        assertEquals("{code=cp02, limit=1, no=c102, type=false}",
                new TreeMap<>(JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p)).toString());
        Harness.waitFor(Harness::clickable);
        guide.findViewById(R.id.ll_area_buy_left).performClick();
        assertTrue(ReflectionHelpers.<PopupWindow>getField(guide, "popupWindow").isShowing());
        guide.onItemClick(1);
        assertEquals("￥159.50  全程班", text(page, R.id.tv_buy_info));
        Harness.waitFor(Harness::clickable);
        guide.findViewById(R.id.btn_buy).performClick();
        Harness.waitFor(() -> Probe.openedWith != null);
        assertEquals("{\"constructParam\":{\"product\":\"pd102\",\"case\":\"2\"}}", Probe.openedWith);
    }

    @Test
    public void aFreeCourseGotKeepsTheCoursesOwnedBeforeAndItsDetailListsItsLessons() throws Exception {
        UserCourseShoppingGuideActivity guide = course(Harness.mainPage(), "c101", UserCourseShoppingGuideActivity.class);
        View page = guide.getWindow().getDecorView();
        Harness.waitFor(() -> text(page, R.id.btn_buy).length() > 0);
        assertEquals("免费课程", text(page, R.id.tv_buy_info2));
        assertEquals("免费领取", text(page, R.id.btn_buy));
        guide.findViewById(R.id.btn_buy).performClick();
        Harness.waitFor(() -> text(page, R.id.btn_buy).equals("进入学习"));
        assertEquals("[\"c103\",\"c101\"]", Pdu.dp.get("p.user.virtual_goods.course"));
        guide.findViewById(R.id.btn_buy).performClick();
        UserCourseDetailActivity detail = Harness.next(UserCourseDetailActivity.class);
        ExpandableListView vod = list(detail, R.id.elv_vod);
        assertEquals("第1讲 总论", text(vod.getExpandableListAdapter().getGroupView(0, false, null, vod), R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cache).getVisibility());
    }
}
