package cn.net.dratelix.pdu;

import android.content.Context;

/**
 * Pdu 运行时所在的应用。
 */
public class PduApp {

    public final Context context;

    private PduApp(Context context) {
        this.context = context;
    }

    public static PduApp create(Context context) {
        // Prefer the application context so a passed Activity is not held, and fall back when it
        // is null.
        Context app = context.getApplicationContext();
        return new PduApp(app == null ? context : app);
    }
}
