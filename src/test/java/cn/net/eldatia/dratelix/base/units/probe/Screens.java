package cn.net.eldatia.dratelix.base.units.probe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;


/** Test support for the user-centre units: their ways in and what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** A page that a signed-in guest opens units from: the main page, reached from the start by portal's guest link. */
    public static Activity guest() throws InterruptedException {
        return Harness.mainPage();
    }

    public static void open(Activity from, String unitKey, String options) {
        // options goes in as raw JSON text, such as {"constructParam":{...}}; only unitKey is put
        // in quotes, and it is not escaped.
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":" + options + "}");
    }

    /** The main page's user-centre tab, then a tap on its row or menu item with this label. */
    public static void tapInCentre(MainPage main, String label) throws InterruptedException {
        // Switch to the user-centre tab first, because find only matches views that are shown.
        main.findViewById(R.id.home_buttom_linear5).performClick();
        final View[] item = new View[1];
        // The one-element array lets the lambda hand the found view out; polls until the label is
        // shown.
        Harness.waitFor(() -> (item[0] = find(main.getWindow().getDecorView(), label)) != null);
        View v = item[0];
        // A label is often not clickable itself, so climb to the nearest ancestor that has a
        // listener. The label must have one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first shown TextView with this text. */
    public static TextView find(View root, String text) {
        for (View v : views(root)) {
            // contentEquals compares characters only, so styled (spanned) text still matches.
            // Hidden views are skipped.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        // null when nothing shown matches; tapInCentre polls on this.
        return null;
    }

    /** The texts shown under root, in layout order, empty ones left out. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : views(root)) {
            // Empty texts are left out so blank placeholders don't shift the positions callers
            // assert on.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    public static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean toasted(String text) throws InterruptedException {
        // The result comes from a second check of the latest toast, not from how the wait ended.
        Harness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static List<View> views(View root) {
        // Pre-order: a parent comes before its children, and children come in index order. This is
        // the layout order texts relies on.
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
