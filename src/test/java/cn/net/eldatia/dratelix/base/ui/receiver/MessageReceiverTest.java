package cn.net.eldatia.dratelix.base.ui.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_course_center.page.UserCourseCenterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push SDK's part: it calls the receiver with its result objects, filled as a pushed message fills them. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts after a startup/init request, as the app would have made one before any
        // message arrives.
        Harness.ask(Robolectric.buildActivity(Activity.class).setup().get(), "startup", "init", "");
    }

    /**
     * customContent is written by reflection, filled as the SDK fills it for a tapped message.
     */
    private static XGPushClickedResult tapped(String customContent) throws Exception {
        XGPushClickedResult result = new XGPushClickedResult();
        Field f = XGPushClickedResult.class.getDeclaredField("customContent");
        f.setAccessible(true);
        f.set(result, customContent);
        return result;
    }

    @Test
    public void aTappedMessageOpensTheMainPageWhichRunsItsCommand() throws Exception {
        // A nickname is set, because a profile without nickname or mobile opens nothing, as the
        // last test shows.
        Pdu.dp.set("p.user.profile.nickname", "小明");
        new MessageReceiver().onNotifactionClickedResult(context, tapped("{\"cmd_click\":{\"cmdType\":\"openUnit\","
                + "\"param\":{\"unitKey\":\"probe\",\"options\":{\"tab\":\"user_course_center\"}}}}"));
        Harness.next(MainPage.class);
        Harness.waitFor(() -> Probe.openedWith != null);
        // The probe receives the message's options with a constructParam of type main added.
        assertEquals("{\"tab\":\"user_course_center\",\"constructParam\":{\"type\":\"main\"}}", Probe.openedWith);
    }

    @Test
    public void aTappedMessageGoesToTheRunningMainPageASingleTaskWhichSwitchesToTheCourseTab() throws Exception {
        // This test relies on MainPage being singleTask, so a tap reaches the running page instead
        // of starting another.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                context.getPackageManager().getActivityInfo(new ComponentName(context, MainPage.class), 0).launchMode);
        MainPage main = Harness.mainPage();
        new MessageReceiver().onNotifactionClickedResult(context, tapped("{\"cmd_click\":{\"cmdType\":\"openUnit\","
                + "\"param\":{\"unitKey\":\"user_course_center\"}}}"));
        // as Android hands it to the running singleTask page: paused, onNewIntent, resumed
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnPause(main);
        // The intent the receiver started is taken from the queue and handed over as onNewIntent.
        android.callActivityOnNewIntent(main, shadowOf(context).getNextStartedActivity());
        android.callActivityOnResume(main);
        BooleanSupplier courseTab = () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof UserCourseCenterFragment && !f.isHidden());
        Harness.waitFor(courseTab);
        assertTrue(courseTab.getAsBoolean());
    }

    @Test
    public void aTappedMessageOpensNothingForAProfileWithoutNicknameOrMobile() throws Exception {
        Pdu.dp.set("p.user.profile.nickname", "");
        Pdu.dp.set("p.user.profile.mobile", "");
        new MessageReceiver().onNotifactionClickedResult(context, tapped("{}"));
        // Nothing at all is started.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void aShownMessageAsksTheListsToUpdate() {
        // An empty shown result is enough to send the broadcast.
        new MessageReceiver().onNotifactionShowedResult(context, new XGPushShowedResult());
        // Only the first broadcast is checked.
        assertEquals("cn.net.eldatia.dratelix.construction.activity.UPDATE_LISTVIEW",
                shadowOf(context).getBroadcastIntents().get(0).getAction());
    }
}
