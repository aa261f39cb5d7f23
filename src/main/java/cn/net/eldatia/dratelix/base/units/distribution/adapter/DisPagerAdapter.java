/*
 * Feeds the distribution page's ViewPager with four fragments: team, users, revenue and record.
 * Each fragment gets its own config string, taken from data.pages.main.area_list in the unit JSON.
 * Tab titles come from the list passed in, and that list's size is the page count. Position i
 * pairs title i with fragment i, so the list must follow the same order and hold no more than four
 * entries, or getItem throws.
 */
package cn.net.eldatia.dratelix.base.units.distribution.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.distribution.page.MyRecordFragment;
import cn.net.eldatia.dratelix.base.units.distribution.page.MyRevenueFragment;
import cn.net.eldatia.dratelix.base.units.distribution.page.MyTeamFragment;
import cn.net.eldatia.dratelix.base.units.distribution.page.MyUserFragment;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DisPagerAdapter extends FragmentPagerAdapter {
    List<String> list;
    JSONObject unitObject;
    private List<Fragment> mFragmentList = new ArrayList<>();

    public DisPagerAdapter(FragmentManager fm, List<String> list, JSONObject unitObject) {
        super(fm);
        this.list = list;
        // Each lookup is a dotted path into unitObject; the string found is handed unchanged to
        // that fragment's newInstance.
        String label = "data.pages.main.area_list." + "team";
        String team = JsonUtil.getJsonData(unitObject, label);
        label = "data.pages.main.area_list." + "revenue";
        String revenue = JsonUtil.getJsonData(unitObject, label);
        label = "data.pages.main.area_list." + "users";
        String users = JsonUtil.getJsonData(unitObject, label);
        label = "data.pages.main.area_list." + "record";
        String record = JsonUtil.getJsonData(unitObject, label);
        // The order of these adds fixes the positions: 0 team, 1 users, 2 revenue, 3 record.
        // DistributionActivity casts item 0 to MyTeamFragment.
        mFragmentList.add(MyTeamFragment.newInstance(team));
        mFragmentList.add(MyUserFragment.newInstance(users));
        mFragmentList.add(MyRevenueFragment.newInstance(revenue));
        mFragmentList.add(MyRecordFragment.newInstance(record));
        this.unitObject = unitObject;
    }

    /**
     * Does not call super, so the pager never detaches a fragment when its page leaves the
     * offscreen range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the titles list, not mFragmentList.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }
}
