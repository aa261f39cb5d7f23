package cn.net.dratelix.pdu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import butterknife.internal.DebouncingOnClickListener;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.dratelix.pdu.dp.Dp;
import cn.net.eldatia.dratelix.base.LauncherActivity;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.pdu.utils.AtyManager;
import cn.net.eldatia.dratelix.base.units.portal.page.PortalActivity;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.startup.page.StartupActivity;
import cn.net.dratelix.unitservice.UnitService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the stand-in server, a fresh Pdu as at a new start, and waiting for answers on the main looper. */
public final class Harness {

    public static final String BASE_PACKAGE = "cn.net.eldatia.dratelix.base.units";

    private Harness() {
    }

    /** Each test as a new start of the app: fresh pools and activities, the stand-in server up, stopped after the test. */
    public static class App extends ExternalResource {
        public UnitService server;

        @Override
        protected void before() throws Exception {
            initPdu(RuntimeEnvironment.getApplication());
            Probe.openedWith = null;
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Rx's computation clock held for the test: the pages' timers run only when the test moves it. */
    public static class RxClock extends ExternalResource {
        public final TestScheduler clock = new TestScheduler();

        @Override
        protected void before() {
            RxJavaHooks.setOnComputationScheduler(s -> clock);
        }

        @Override
        protected void after() {
            RxJavaHooks.reset();
        }
    }

    public static UnitService startServer() throws Exception {
        return new UnitService(new File("stubs/unitservice/data")).start();
    }

    /** As a new process would: no activity, no Glide and no Dp yet, then Pdu.init as the Application does. */
    public static void initPdu(Context app) throws Exception {
        AtyManager.getInstance().finishAllActivity();
        Glide.tearDown();
        clicks().set(null, true);
        Field instance = Dp.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Pdu.init(app, "dratelix.funds", "1.0.0", BASE_PACKAGE);
    }

    /** Waits until the pools written so far are in the database. */
    public static void flushPools() throws Exception {
        Field executor = Dp.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ExecutorService e = (ExecutorService) executor.get(Pdu.dp);
        e.shutdown();
        e.awaitTermination(10, TimeUnit.SECONDS);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until what {@code actual} gives equals {@code expected} (it may throw while the screen is not there yet), then asserts it. */
    public static void awaitEquals(Object expected, Supplier<?> actual) throws InterruptedException {
        waitFor(() -> {
            try {
                return expected.equals(actual.get());
            } catch (RuntimeException | AssertionError notYet) {
                return false;
            }
        });
        assertEquals(expected, actual.get());
    }

    /** Waits for the next activity the app starts, checks its class and runs it as Android would. */
    public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            // an intent without a component is the system's (e.g. the main page's permission request), not a page
            while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started[0].getComponent() != null) {
                    return true;
                }
            }
            return false;
        });
        assertNotNull("no activity started, expected " + cls.getSimpleName(), started[0]);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Asks the server as a page does and waits for the answer; true when it came with data. */
    public static boolean ask(Activity page, String unitKey, String action, String raw) throws InterruptedException {
        final Boolean[] status = new Boolean[1];
        new Api(unitKey, action, raw, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean success) {
                status[0] = success;
            }

            @Override
            public void onError(String message) {
                status[0] = false;
            }
        }, page).request();
        waitFor(() -> status[0] != null);
        return Boolean.TRUE.equals(status[0]);
    }

    /** The app's start, as at a later start: the launcher, then the start's own handling of startup/init (styles, server time, its command to portal). */
    public static PortalActivity portal() throws InterruptedException {
        Pdu.dp.set("c.dpstatus.updated", "100");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        next(StartupActivity.class);
        return next(PortalActivity.class);
    }

    /** The app's way to the main page: the start, then portal's guest link. */
    public static MainPage mainPage() throws InterruptedException {
        Activity portal = portal();
        waitFor(() -> portal.findViewById(R.id.tv_user_try).getVisibility() == View.VISIBLE);
        portal.findViewById(R.id.tv_user_try).performClick();
        return next(MainPage.class);
    }

    /** True when no request of the app is being answered: OkHttp names its thread after the call while it runs it, callback included; Api's own RequestThread ends once it has posted the answer to the main looper. */
    public static boolean answered() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")
                || t.getClass().getName().equals("cn.net.dratelix.pdu.api.RequestThread"));
    }

    /** True once ButterKnife takes a click again: after one, it takes the next on a later pass of the main looper. */
    public static boolean clickable() {
        try {
            return clicks().getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** ButterKnife's switch that lets one click through per pass of the main looper. */
    private static Field clicks() throws NoSuchFieldException {
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        return clicks;
    }
}
