package cn.net.eldatia.dratelix.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.unitservice.UnitService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: runs the app as Android would, in Robolectric, against the stand-in server on this
 * machine. It starts the launcher, follows the activities the app opens, prints each screen's texts, goes past the guide and
 * portal's guest link as a user would, and saves the last screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        UnitService server = Harness.startServer();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // At most ten screens are followed, so an app that keeps opening screens cannot hold the
        // run forever.
        for (int step = 0; step < 10; step++) {
            Intent next = nextStarted();
            // The user acts only when nothing opened by itself, and a click from act may start the
            // next screen.
            if (next == null && act(screen)) {
                next = nextStarted();
            }
            if (next == null) {
                break;
            }
            // The started intent is passed in, so its extras reach the new screen as they would on
            // a device.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Forty rounds of 50 ms, about two seconds, let server answers and posted work settle
            // before the texts are read.
            for (int i = 0; i < 40; i++) {
                Harness.waitFor(() -> true);
                Thread.sleep(50);
            }
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        }
        View root = screen.getWindow().getDecorView();
        // A view that was never laid out has a width or height of 0, and a bitmap cannot be 0
        // wide, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen saved as target/start.png");
        server.stop();
    }

    /**
     * Started intents without a component are taken from the queue and skipped. Returns null when
     * none with a component comes within the wait.
     */
    private static Intent nextStarted() throws InterruptedException {
        final Intent[] next = new Intent[1];
        Harness.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0] == null || next[0].getComponent() == null ? null : next[0];
    }

    /** What a user does on the screens that wait for a tap: the guide's last page and its button, portal's guest link. */
    private static boolean act(Activity screen) {
        ViewPager guide = screen.findViewById(R.id.vp_startup_first);
        View guest = screen.findViewById(R.id.tv_user_try);
        if (guide != null) {
            // Jumps to the guide's last page, the one with the go button.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            System.out.println("== " + screen.getClass().getSimpleName() + ", last page: " + texts(screen.getWindow().getDecorView()));
            return screen.findViewById(R.id.btn_go_now).performClick();
        }
        // The guest link counts only while visible, and performClick is false without a listener,
        // so the walk then stops.
        return guest != null && guest.getVisibility() == View.VISIBLE && guest.performClick();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Hidden and empty texts are left out. Each kept text is bracketed and followed by a
            // space.
            return view.isShown() && t.length() > 0 ? "[" + t + "] " : "";
        }
        StringBuilder all = new StringBuilder();
        // A view that is neither a text nor a group adds nothing, because the loop condition fails
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
