/*
 * Builds one UserWalletDetailRecordFragment per switch entry, created from that entry's k, and
 * shows them as ViewPager pages titled by each entry's label. The constructor and updateData both
 * build a new fragment list and pass it to setFragments, which detaches the old fragments from the
 * FragmentManager before swapping lists and refreshing the pager. The bean list and the fragment
 * list share indexes, so getCount, getItem and getPageTitle stay aligned.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import cn.net.eldatia.dratelix.base.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.eldatia.dratelix.base.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class UserWalletDetailRecordPagerAdapter extends FragmentPagerAdapter {


    private ArrayList<Fragment> mFragmentList;

    private FragmentManager mFragmentManager;

    private List<UserWalletSwitchBean> userWalletSwitchBeanList;

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> userWalletSwitchBeanList) {
        super(fm);
        this.mFragmentManager = fm;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < userWalletSwitchBeanList.size(); i++) {
            UserWalletDetailRecordFragment userWalletDetailRecordFragment = UserWalletDetailRecordFragment.newInstance(userWalletSwitchBeanList.get(i).k);
            mFragmentList.add(userWalletDetailRecordFragment);
        }
        setFragments(mFragmentList);
        this.userWalletSwitchBeanList = userWalletSwitchBeanList;
    }

    public void updateData(List<UserWalletSwitchBean> userWalletSwitchBeanList) {
        this.userWalletSwitchBeanList = userWalletSwitchBeanList;
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        for (int i = 0, j = userWalletSwitchBeanList.size(); i < j; i++) {
            Log.e("FPagerAdapter1", userWalletSwitchBeanList.get(i).toString());
            UserWalletDetailRecordFragment userWalletDetailRecordFragment = UserWalletDetailRecordFragment.newInstance(userWalletSwitchBeanList.get(i).k);
            mFragmentList.add(userWalletDetailRecordFragment);
        }
        setFragments(mFragmentList);
    }

    /**
     * FragmentPagerAdapter finds existing fragments by a tag built from the position, so without
     * this removal it would reattach the old fragment instead of asking getItem for the new one;
     * executePendingTransactions makes the removal finish before notifyDataSetChanged.
     */
    private void setFragments(ArrayList<Fragment> fragments) {
        if (this.mFragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : this.mFragmentList) {
                ft.remove(f);
            }
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }
        this.mFragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return userWalletSwitchBeanList.get(position).label;
    }

    /**
     * Returning POSITION_NONE makes the ViewPager treat every current page as gone after
     * notifyDataSetChanged and rebuild all pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
