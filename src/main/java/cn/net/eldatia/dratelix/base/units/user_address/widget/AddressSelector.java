package cn.net.eldatia.dratelix.base.units.user_address.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_address.model.City;
import cn.net.eldatia.dratelix.base.units.user_address.model.County;
import cn.net.eldatia.dratelix.base.units.user_address.model.Province;
import cn.net.eldatia.dratelix.base.units.user_address.model.Street;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区街道选择器：依次列出省、市、区县、街道，选完最后一级（或下一级没有地区）即回调所选名称。
 * 地区数据 res/raw/region：每行“代码 名称”，代码 2/4/6/9 位为省/市/区县/街道，下级代码以上级代码开头。
 */
public class AddressSelector implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Fired only by the close button. Nothing in the selector dismisses a dialog itself.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * Filled once in the constructor, in file order.
     */
    private final List<Province> provinces = new ArrayList<>();
    private final List<City> cities = new ArrayList<>();
    private final List<County> counties = new ArrayList<>();
    private final List<Street> streets = new ArrayList<>();

    private final View view;
    private final TextView[] tabs = new TextView[4];
    private final View indicator;
    private final ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter: codes.get(i) is the code of list item i.
     */
    private final List<String> codes = new ArrayList<>();
    /**
     * selectedCodes[i] holds the code picked at level i. A later pick at a higher level resets the
     * deeper entries to null.
     */
    private final String[] selectedCodes = new String[4];
    /**
     * Levels not reached are reported as "".
     */
    private final String[] selectedNames = {"", "", "", ""};
    private int level;
    private int selectedColor, unSelectedColor;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;

    public AddressSelector(Context context) {
        // Reads the whole region file on the calling thread before the first list is shown.
        readRegions(context);
        view = LayoutInflater.from(context).inflate(R.layout.address_selector, null);
        int[] ids = {R.id.tv_province, R.id.tv_city, R.id.tv_county, R.id.tv_street};
        for (int i = 0; i < 4; i++) {
            tabs[i] = view.findViewById(ids[i]);
            tabs[i].setOnClickListener(this);
        }
        indicator = view.findViewById(R.id.indicator);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        adapter = new ArrayAdapter<>(context, R.layout.item_area);
        ListView listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The colors are still 0 here. The colour setters call showLevel again to repaint the
        // tabs.
        showLevel(0);
    }

    private void readRegions(Context context) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.region), "UTF-8"))) {
            // Only lines with at least two columns are counted, so ids of every level share one
            // sequence.
            int id = 0;
            for (String line; (line = in.readLine()) != null; ) {
                // Only the first two space-separated tokens are used, as code and name.
                String[] cols = line.trim().split(" ");
                if (cols.length < 2) {
                    continue;
                }
                id++;
                if (cols[0].length() == 2) {
                    Province p = new Province();
                    p.id = id; p.code = cols[0]; p.name = cols[1];
                    provinces.add(p);
                } else if (cols[0].length() == 4) {
                    City c = new City();
                    c.id = id; c.code = cols[0]; c.name = cols[1];
                    cities.add(c);
                } else if (cols[0].length() == 6) {
                    County c = new County();
                    c.id = id; c.code = cols[0]; c.name = cols[1];
                    counties.add(c);
                } else {
                    Street s = new Street();
                    s.id = id; s.code = cols[0]; s.name = cols[1];
                    streets.add(s);
                }
            }
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the constructor fails.
            throw new IllegalStateException(e);
        }
    }

    /** Lists the regions of this level under the region chosen one level up; false when there are none. */
    private boolean showLevel(int level) {
        // An empty parent matches every code through startsWith. A parent "11" matches "1101" but
        // not "1201".
        String parent = level == 0 ? "" : selectedCodes[level - 1];
        List<String> names = new ArrayList<>();
        // Kept so that, when this level turns out empty, codes still matches the list the adapter
        // is still showing.
        List<String> previous = new ArrayList<>(codes);
        codes.clear();
        if (level == 0) {
            for (Province p : provinces) add(p.code, p.name, parent, names);
        } else if (level == 1) {
            for (City c : cities) add(c.code, c.name, parent, names);
        } else if (level == 2) {
            for (County c : counties) add(c.code, c.name, parent, names);
        } else {
            for (Street s : streets) add(s.code, s.name, parent, names);
        }
        // Nothing shown changes: level, adapter and tabs keep the previous level.
        if (names.isEmpty()) {
            codes.addAll(previous);
            return false;
        }
        this.level = level;
        adapter.clear();
        adapter.addAll(names);
        // Tabs up to this level are visible. Earlier tabs show the picked names, and the current
        // tab shows the prompt in the selected colour.
        for (int i = 0; i < 4; i++) {
            tabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            tabs[i].setText(i < level ? selectedNames[i] : "请选择");
            tabs[i].setTextColor(i == level ? selectedColor : unSelectedColor);
        }
        return true;
    }

    private void add(String code, String name, String parent, List<String> names) {
        if (code.startsWith(parent)) {
            codes.add(code);
            names.add(name);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes codes in the same order as the adapter items.
        selectedCodes[level] = codes.get(position);
        selectedNames[level] = adapter.getItem(position);
        // Clears deeper picks so a stale street or county is not reported.
        for (int i = level + 1; i < 4; i++) {
            selectedCodes[i] = null;
            selectedNames[i] = "";
        }
        // level == 3 is tested first so showLevel is never asked for a fifth level. showLevel runs
        // even when listener is null, because it comes before the null check.
        if ((level == 3 || !showLevel(level + 1)) && listener != null) {
            listener.onAddressSelected(selectedNames[0], selectedNames[1], selectedNames[2], selectedNames[3]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            if (closeListener != null) {
                closeListener.dialogclose();
            }
            return;
        }
        // Re-lists that level under the parent already picked. Deeper picks stay until a new item
        // is chosen.
        for (int i = 0; i < 4; i++) {
            if (tabs[i] == v) {
                showLevel(i);
            }
        }
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.closeListener = listener;
    }

    public void setTextSize(float size) {
        for (TextView tab : tabs) {
            tab.setTextSize(size);
        }
    }

    public void setIndicatorBackgroundColor(int color) {
        indicator.setBackgroundColor(color);
    }

    public void setTextSelectedColor(int color) {
        selectedColor = color;
        // Repaints the current level. This also rebuilds its list.
        showLevel(level);
    }

    public void setTextUnSelectedColor(int color) {
        unSelectedColor = color;
        showLevel(level);
    }
}
