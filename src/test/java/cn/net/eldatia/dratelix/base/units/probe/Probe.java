package cn.net.eldatia.dratelix.base.units.probe;

import android.app.Activity;

/** A unit for the tests: records how UnitRouter opened it. */
public class Probe {

    /**
     * Static, so a test can read it without the instance that was opened; nothing here resets it
     * between tests.
     */
    public static String openedWith;

    public void open(String options, Activity activity) {
        openedWith = options;
    }
}
