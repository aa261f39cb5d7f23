/*
 * Supplies one CachePrepareFragment per group for a ViewPager, with each page titled by its group
 * title. Every fragment gets its group id and the same vides string, and filters that string by
 * group itself.
 */
package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page.CachePrepareFragment;

import java.util.List;

public class CachePreparePagerAdapter extends FragmentStatePagerAdapter {
    List<GroupsBean> list;
    String vides;

    @Override
    public int getItemPosition(Object object) {
        // 每次刷新都重建页面
        return PagerAdapter.POSITION_NONE;
    }

    public CachePreparePagerAdapter(FragmentManager fm, List<GroupsBean> list, String vides) {
        super(fm);
        this.list = list;
        this.vides = vides;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on every call; together with POSITION_NONE, this means a data
        // refresh builds fresh pages.
        return CachePrepareFragment.newInstance(list.get(position).getId(), vides);
    }

    @Override
    public int getCount() {
        // The page count follows the group list size, so the list must not be null.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面
    }

}
