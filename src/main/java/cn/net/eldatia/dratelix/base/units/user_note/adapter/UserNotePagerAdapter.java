/*
 * Feeds a ViewPager with one UserNoteFragment per switch bean, created from the bean's k value and
 * titled with its label. updateData rebuilds the whole fragment list from new beans. setFragments
 * removes the old fragments from the FragmentManager before switching lists. getItemPosition
 * returns POSITION_NONE, so after notifyDataSetChanged the pager drops every current page and asks
 * getItem again.
 */
package cn.net.eldatia.dratelix.base.units.user_note.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import cn.net.eldatia.dratelix.base.units.user_note.model.UserNoteSwitchBean;
import cn.net.eldatia.dratelix.base.units.user_note.page.UserNoteFragment;

import java.util.ArrayList;
import java.util.List;

public class UserNotePagerAdapter extends FragmentPagerAdapter {
   private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragmentList;
    private List<UserNoteSwitchBean> userNoteSwitchBeanList;

    /**
     * mFragmentList is already set when setFragments is called here, so the removal transaction
     * runs over these newly created fragments, and the same list is then kept.
     */
    public UserNotePagerAdapter(FragmentManager fm, List<UserNoteSwitchBean> userNoteSwitchBeanList) {
        super(fm);
        mFragmentManager = fm;
        mFragmentList = new ArrayList<>();
        for (int i=0;i<userNoteSwitchBeanList.size();i++){
            UserNoteFragment fragment = UserNoteFragment.newInstance(userNoteSwitchBeanList.get(i).k);
            mFragmentList.add(fragment);
        }
        setFragments(mFragmentList);
        this.userNoteSwitchBeanList = userNoteSwitchBeanList;
    }

    /**
     * A fresh fragment is created for every bean, even when the list is unchanged.
     */
    public void updateData(List<UserNoteSwitchBean> userNoteSwitchBeanList) {
        this.userNoteSwitchBeanList =userNoteSwitchBeanList;
        ArrayList<Fragment> fragments = new ArrayList<>();
        int size = userNoteSwitchBeanList.size();
        for (int i = 0; i < size; i++) {
            Log.e("FPagerAdapter1",userNoteSwitchBeanList.get(i).toString());
            UserNoteFragment fragment = UserNoteFragment.newInstance(userNoteSwitchBeanList.get(i).k);
            fragments.add(fragment);
        }
        setFragments(fragments);
    }
    /**
     * 添加显示的Fragment的视图
     */
    private void setFragments(ArrayList<Fragment> fragments) {
        // The removal step is skipped only when no fragment list exists yet.
        if (this.mFragmentList != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : this.mFragmentList) {
                ft.remove(f);
            }
            ft.commit();
            // Executing the pending transaction at once detaches the old fragments before the
            // pager redraws. FragmentPagerAdapter looks fragments up by a tag built from the
            // position, so a lingering old fragment could otherwise be reused for the new page.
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
        // The titles come from the bean list and the count comes from the fragment list; both are
        // built from the same list, so a position valid for one is valid for the other.
        return userNoteSwitchBeanList.get(position).label;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
