package cn.net.eldatia.dratelix.base.units.user_course_vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dl7.player.media.IjkPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.unitservice.UnitService;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.UserCourseVodActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCourseVodTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** Rx's clock: the page's 5 s timer runs only when the test moves it. */
    @Rule
    public final Harness.RxClock rx = new Harness.RxClock();

    /** The lesson page as the course's video list opens it. */
    static UserCourseVodActivity open(String param) throws InterruptedException {
        // The param is spliced in raw as the constructParam value, so it must be a complete JSON
        // object.
        Pdu.cmd.run(Harness.mainPage(), "openUnit", "{\"unitKey\":\"user_course_vod\",\"options\":{\"constructParam\":" + param + "}}");
        return Harness.next(UserCourseVodActivity.class);
    }

    static String text(Activity v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String source(IjkPlayerView player) {
        return ReflectionHelpers.getField(player, "source");
    }

    /**
     * Returns the latest request with this action, or null when none was received; each later
     * match overwrites an earlier one.
     */
    private static UnitService.Received last(UnitService server, String action) {
        UnitService.Received found = null;
        for (UnitService.Received r : server.received) {
            found = action.equals(r.action) ? r : found;
        }
        return found;
    }

    @Test
    public void showsTheLessonPlaysFromItsLookTimeAndQueuesTheWatchTimeEvery5s() throws Exception {
        UserCourseVodActivity vod = open("{\"id\":101,\"type\":\"1\",\"is_cache\":\"1\",\"open\":\"\"}");
        Harness.waitFor(() -> text(vod, R.id.tv_name).equals("第1讲 总论"));
        assertEquals("时长10:00 | 共3讲", text(vod, R.id.tv_desc));
        assertEquals(View.VISIBLE, vod.findViewById(R.id.ll_cache).getVisibility());
        TabLayout tabs = vod.findViewById(R.id.stl_label);
        assertEquals("讲义 目录", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        IjkPlayerView player = vod.findViewById(R.id.player_view);
        assertEquals("http://app.unitservice.example/video/c103/101_sd.m3u8", source(player));
        // 30000 ms: playback resumes at the lesson's look time of 30 s rather than from the start.
        assertEquals(30000, player.getCurPosition());

        // Moving Rx's clock by 5 s fires the watch-time timer once. The time is only queued under
        // s.all at this point; no request is sent yet.
        rx.clock.advanceTimeBy(5, TimeUnit.SECONDS);
        Harness.waitFor(() -> Pdu.dp.get("s.all").contains("\"101\":{"));
        // The queued watch time goes out with the next request. get_vod_list is asked here to
        // carry it, and its body must hold submit_look_time for lesson 101 with times 30.
        Harness.ask(vod, "user_course", "get_vod_list", "{\"no\":\"c103\"}");
        String sent = last(app.server, "get_vod_list").s;
        assertTrue(sent, sent.contains("\"action\":\"submit_look_time\"") && sent.contains("\"101\":{") && sent.contains("\"times\":30"));
    }

    @Test
    public void aLessonOfTheListAsksInitAgainAndACallPausesTheVideo() throws Exception {
        UserCourseVodActivity vod = open("{\"id\":101,\"type\":\"1\",\"is_cache\":\"1\",\"open\":\"\"}");
        Harness.waitFor(() -> text(vod, R.id.tv_name).equals("第1讲 总论"));
        View pager = vod.findViewById(R.id.vp_content);
        // ViewPager creates its pages while it measures, so the list fragment has no view before
        // this call.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        ExpandableListView list = null;
        for (Fragment f : vod.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCourseVodListDetailFragment) {
                list = f.getView().findViewById(R.id.elv_vod);
            }
        }
        ExpandableListAdapter lessons = list.getExpandableListAdapter();
        // Group 0's button is disabled; only group 1's tap is expected to ask init again, for
        // lesson 104.
        assertFalse(lessons.getGroupView(0, false, null, list).findViewById(R.id.fl_exercise).isEnabled());
        lessons.getGroupView(1, false, null, list).findViewById(R.id.fl_exercise).performClick();
        Harness.waitFor(() -> last(app.server, "init").p.contains("\"id\":\"104\""));
        assertTrue(last(app.server, "init").p.contains("\"id\":\"104\""));

        IjkPlayerView player = vod.findViewById(R.id.player_view);
        // The phone-state broadcast is handled on the main looper, which is idled before the call
        // state changes so the page can react to the ring below.
        vod.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = (TelephonyManager) vod.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing pauses the player and going back to idle resumes it. The playing flag is a
        // private field read by reflection.
        assertFalse(ReflectionHelpers.<Boolean>getField(player, "playing"));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "playing"));
    }

    @Test
    public void aNetworkErrorShowsTheRetryViewAndItsTapAsksAgain() throws Exception {
        MainPage main = Harness.mainPage();
        // With the server stopped, the first init fails and the page shows the retry view instead
        // of the pager.
        app.server.stop();
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_course_vod\",\"options\":{\"constructParam\":{\"id\":102,\"open\":\"\"}}}");
        UserCourseVodActivity vod = Harness.next(UserCourseVodActivity.class);
        Harness.waitFor(() -> vod.findViewById(R.id.ll_no_item).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vod.findViewById(R.id.vp_content).getVisibility());
        assertEquals("暂无视频", text(vod, R.id.tv_name));

        // A fresh server replaces the stopped one, so the retry tap must ask again and swap the
        // two views back.
        app.server = Harness.startServer();
        vod.findViewById(R.id.ll_no_item).performClick();
        Harness.waitFor(() -> vod.findViewById(R.id.vp_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vod.findViewById(R.id.ll_no_item).getVisibility());
        assertEquals("第1讲 总论", text(vod, R.id.tv_name));
    }
}
