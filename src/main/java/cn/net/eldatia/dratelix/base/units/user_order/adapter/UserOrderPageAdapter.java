/*
 * Serves one UserOrderListFragment for each tab of the order screen. Titles come from list, and
 * each page's JSON config comes from the element of arr at the same index.
 */
package cn.net.eldatia.dratelix.base.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_order.page.UserOrderListFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class UserOrderPageAdapter extends FragmentPagerAdapter {
    List<String> list;
    JSONArray arr;
    String areaList;

    public UserOrderPageAdapter(FragmentManager fm, List<String> list, String areaList, JSONArray arr) {
        super(fm);
        this.list=list;
        this.areaList = areaList;
        this.arr = arr;
    }

    /**
     * arr.getJSONArray(position) is turned back into a string and handed to the fragment with
     * areaList and the page index. arr needs an array at every index below getCount().
     */
    @Override
    public Fragment getItem(int position) {
        String list_info = arr.getJSONArray(position).toJSONString();
        return UserOrderListFragment.newInstance(areaList,position,list_info);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles list alone, so arr must have at least as many
        // entries.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }


    /**
     * Leaves a page's fragment in place when the pager releases it, because the super call that
     * would detach it is not made.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
