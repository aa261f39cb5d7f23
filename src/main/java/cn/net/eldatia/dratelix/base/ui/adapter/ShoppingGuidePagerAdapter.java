/*
 * Pages through shopping-guide intro entries in a ViewPager, building one
 * ShoppingGuideWebviewFragment per entry of type webview from its html, url and model. setNewData
 * rebuilds the fragment list in place. getItemPosition then makes the pager drop and recreate its
 * pages.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.IntroBean;
import cn.net.eldatia.dratelix.base.ui.fragment.ShoppingGuideWebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {

    private List<IntroBean> introBeanList;
    private List<ShoppingGuideWebviewFragment> mFragmentList;

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = introBeanList;
        mFragmentList = new ArrayList<>();
        // Only entries whose type is webview produce a page; any other type is skipped.
        for (IntroBean introBean : introBeanList) {
            switch (introBean.getType()){
                case "webview":{
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(), introBean.getWv().getUrl(),introBean.getWv().getModel()));
                    break;
                }
            }
        }

    }


    @Override
    public Fragment getItem(int position) {
        // A position beyond the fragment list yields null instead of throwing.
        if (getCount() > position) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }


    /**
     * Clears and refills the same list instance, so a list obtained earlier from getmFragmentList
     * sees the new fragments.
     */
    public void setNewData(List<IntroBean> introBeanList) {
        this.introBeanList = introBeanList;
        mFragmentList.clear();
        for (IntroBean introBean : introBeanList) {
            switch (introBean.getType()){
                case "webview":{
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(), introBean.getWv().getUrl(),introBean.getWv().getModel()));
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from introBeanList at the same index as the page. They line up with the
        // fragments only when every entry has type webview.
        return introBeanList.get(position).getTitle();
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown by the superclass's finishUpdate is caught and printed to
        // standard output instead of propagating.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every fragment as gone makes notifyDataSetChanged recreate all pages, so the
        // rebuilt list from setNewData is shown.
        return POSITION_NONE;
    }
}
