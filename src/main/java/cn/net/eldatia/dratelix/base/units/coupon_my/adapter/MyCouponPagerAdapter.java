/*
 * Supplies a two-page ViewPager with the usable-coupon and expired-coupon fragments, titled from
 * titles by the same index. Both fragments are created once in the constructor and returned by
 * position, while the page count comes from titles, so titles and mFragmentList must stay the same
 * length. destroyItem has an empty body, so pages that leave the view are not detached or
 * destroyed by this adapter.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.coupon_my.page.DisableFragment;
import cn.net.eldatia.dratelix.base.units.coupon_my.page.UsableFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCouponPagerAdapter extends FragmentPagerAdapter {
    String[] titles = {"可用券", "已失效"};
    private List<Fragment> mFragmentList = new ArrayList<>();

    public MyCouponPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentList.add(UsableFragment.newInstance(",", "", ""));
        mFragmentList.add(DisableFragment.newInstance(",", "", ""));

    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
