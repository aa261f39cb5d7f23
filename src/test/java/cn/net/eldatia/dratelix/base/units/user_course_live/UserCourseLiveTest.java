package cn.net.eldatia.dratelix.base.units.user_course_live;

import android.widget.TextView;

import com.dl7.player.media.IjkPlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_course_live.page.UserCourseLiveActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserCourseLiveTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The page's timers stay with the test (Rx's clock does not move). */
    @Rule
    public final Harness.RxClock rx = new Harness.RxClock();

    @Test
    public void playsTheStreamAndTheDiscussionTabCountsTheOnlineMembers() throws Exception {
        // Opens the unit the way the main page does, with lesson id 202; the stream address
        // asserted below ends in that same id.
        Pdu.cmd.run(Harness.mainPage(), "openUnit", "{\"unitKey\":\"user_course_live\",\"options\":{\"constructParam\":{\"id\":\"202\"}}}");
        UserCourseLiveActivity live = Harness.next(UserCourseLiveActivity.class);
        SmartTabLayout tabs = live.findViewById(R.id.stl_label);
        // Waits until tab 1 exists and already carries the member count; asserting right after the
        // open would read the tabs before the page has filled them.
        Harness.waitFor(() -> tabs.getTabAt(1) != null && ((TextView) tabs.getTabAt(1)).getText().toString().equals("互动(2)"));
        assertEquals("讲义", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("互动(2)", ((TextView) tabs.getTabAt(1)).getText().toString());
        IjkPlayerView player = live.findViewById(R.id.player_view);
        // The player's stream address and live flag are private fields read by reflection, so
        // renaming either field in the player breaks these asserts.
        assertEquals("rtmp://live.unitservice.example/c103/202", ReflectionHelpers.getField(player, "source"));
        assertEquals(true, ReflectionHelpers.getField(player, "live"));
    }
}
