package cn.net.eldatia.dratelix.base.units.distribution;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.distribution.page.DistributionActivity;
import cn.net.eldatia.dratelix.base.units.distribution.page.MyTeamFragment;
import cn.net.eldatia.dratelix.base.units.distribution.page.TeamActivity;
import cn.net.eldatia.dratelix.base.units.probe.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The user centre's row, shown to a distributor. */
    private static DistributionActivity open() throws InterruptedException {
        MainPage main = Harness.mainPage();
        // Set after the main page is up but before the tap, and a value of "1" makes the
        // distribution row show.
        Pdu.dp.set("p.user.distribution.is_factor", "1");
        Screens.tapInCentre(main, "分销中心");
        DistributionActivity page = Harness.next(DistributionActivity.class);
        // The first team member's row marks the server's answer as shown.
        Harness.waitFor(() -> Screens.find(page.findViewById(R.id.vp_content), "李四(13900000001)") != null);
        return page;
    }

    private boolean asked(String action, String raw) {
        // Compared as parsed JSON, so key order and spacing in the request do not matter.
        return app.server.received.stream().anyMatch(r -> action.equals(r.action) && JSON.parseObject(raw).equals(JSON.parseObject(r.p)));
    }

    @Test
    public void theCentreShowsTheHeaderTabsAndTeamWithEachDashReplaced() throws Exception {
        DistributionActivity page = open();
        // The team row's text must match exactly, including its run of spaces.
        assertTrue(Screens.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("分销中心",
                "推广链接:http://app.unitservice.example/page/invite.html", "查看推广页", "2", "团队人数", "6.80", "本月收益",
                "56.80", "累计收益", "我的团队", "我的客户", "收益明细", "提现记录",
                "李四(13900000001)", "团队人数：3           消费200元", "10%", "王五(13900000002)")));
        // Only the start of the name is fixed.
        assertTrue(Screens.text(page, R.id.tv_name).startsWith("游客"));
        assertTrue(Screens.texts(page.findViewById(R.id.vp_content)).contains("消费68元"));
    }

    @Test
    public void aMembersClientsAndRemovingTheSalesmanRefreshTheTeam() throws Exception {
        DistributionActivity page = open();
        ((View) Screens.find(page.findViewById(R.id.vp_content), "李四(13900000001)").getParent().getParent()).performClick();
        // The member row is the grandparent of its name text.
        TeamActivity team = Harness.next(TeamActivity.class);
        Harness.waitFor(() -> Screens.find(team.findViewById(R.id.recyclerView), "消费68元") != null);
        assertEquals("李四的客户", Screens.text(team, R.id.tv_topbar_title));
        // The clients request names both ids and pages up.
        assertTrue(asked("get_client_list", "{\"uid\":\"t1\",\"fid\":\"f1\",\"type\":\"up\"}"));

        team.findViewById(R.id.tv_tuiguang).performClick();
        Harness.waitFor(team::isFinishing);
        // Removing the salesman finishes with result code 2. The same code is handed back so the
        // centre drops the member.
        assertEquals(2, shadowOf(team).getResultCode());
        shadowOf(page).receiveResult(team.getIntent(), 2, null);
        Harness.waitFor(() -> Screens.find(page.findViewById(R.id.vp_content), "李四(13900000001)") == null);
        assertNull(Screens.find(page.findViewById(R.id.vp_content), "李四(13900000001)"));
        assertTrue(asked("delete_salesman", "{\"fid\":\"f1\"}"));
    }

    @Test
    public void revenueAndRecordRowsRefreshAndLoadMoreByTheLastId() throws Exception {
        DistributionActivity page = open();
        ViewPager pager = page.findViewById(R.id.vp_content);
        // Tab index 3, without smooth scrolling.
        pager.setCurrentItem(3, false);
        Harness.waitFor(() -> Screens.find(pager, "-50.00") != null);
        assertTrue(Screens.texts(pager).containsAll(Arrays.asList("李四购买初级会计实务教材", "2024-05-11 12:00", "6.80",
                "提现到微信", "2024-05-09 12:00", "-50.00")));
        // Loading more sends the last row's id with type down.
        assertTrue(asked("get_record", "{\"last_id\":\"w1\",\"type\":\"down\"}"));

        // Requests are counted first, so the refresh's request is at index before.
        int before = app.server.received.size();
        ((MyTeamFragment) page.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        Harness.waitFor(() -> app.server.received.size() > before);
        // A refresh sends only type up, without a last id.
        assertEquals(JSON.parseObject("{\"type\":\"up\"}"), JSON.parseObject(app.server.received.get(before).p));
    }
}
