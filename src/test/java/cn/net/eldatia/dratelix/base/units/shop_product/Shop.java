package cn.net.eldatia.dratelix.base.units.shop_product;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.container.MainPage;


/** Test support for the shop and coupon pages: open a unit from the main page, read what the laid-out screen shows. */
public final class Shop {

    private Shop() {
    }

    /** From the main page (after optional pool changes: key, value, ...) runs openUnit as the app does, waits for the page. */
    public static <T extends Activity> T open(Class<T> page, String unitKey, String constructParam, String... dpKeyValue) throws Exception {
        MainPage main = Harness.mainPage();
        // Pool changes go in before openUnit so the page reads them when it is built.
        for (int i = 0; i < dpKeyValue.length; i += 2) {
            Pdu.dp.set(dpKeyValue[i], dpKeyValue[i + 1]);
        }
        // constructParam is spliced in raw and must be JSON text.
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"options\":{\"constructParam\":" + constructParam + "}}");
        return Harness.next(page);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the screen out, then the shown views with this id, in order. */
    public static List<View> shown(Activity a, int id) {
        View decor = a.getWindow().getDecorView();
        // An explicit 1080×1920 pass, because RecyclerView creates and binds its rows only during
        // layout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<View> found = new ArrayList<>();
        collect(decor, id, found);
        return found;
    }

    public static List<String> texts(Activity a, int id) {
        List<String> t = new ArrayList<>();
        for (View v : shown(a, id)) {
            // Every view with this id must be a TextView, or the cast throws.
            t.add(((TextView) v).getText().toString());
        }
        return t;
    }

    private static void collect(View v, int id, List<View> found) {
        // A view that is not VISIBLE hides its whole subtree; its children are not visited.
        if (v.getVisibility() == View.VISIBLE) {
            if (v.getId() == id) {
                found.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }
}
