package cn.net.dratelix.pdu;

import android.content.Context;
import android.os.Looper;

import cn.net.dratelix.pdu.dp.Dp;
import cn.net.dratelix.unitservice.UnitService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test support: the stand-in server, a fresh Pdu as at a new start, and waiting for answers on the main looper. */
public final class Harness {

    public static final String BASE_PACKAGE = "cn.net.eldatia.dratelix.base.units";

    private Harness() {
    }

    public static UnitService startServer() throws Exception {
        return new UnitService(new File("stubs/unitservice/data")).start();
    }

    /** As a new process would: no Dp yet, then Pdu.init as the Application does. */
    public static void initPdu(Context app) throws Exception {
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
}
