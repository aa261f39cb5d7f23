/*
 * Feeds a ViewPager one parse-page fragment per string in a list, each built with the same
 * selected page index. The list can be replaced or appended to through setuiDataList, which
 * rebuilds the fragments and notifies the pager so it redraws.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the pages in display order; getItem indexes straight into it.
     */
    private List<Fragment> fragmentList;

    public ExerciseParsePagerAdapter(FragmentManager fm, List<String> list, int selectedPage) {
        super(fm);
        fragmentList = new ArrayList<>();
        setuiDataList(list, true, selectedPage);

    }

    /**
     * With isClear false the new fragments are added after the existing ones, so the positions of
     * earlier pages stay the same.
     */
    public void setuiDataList(List<String> list, boolean isClear, int selectedPage) {
        if (isClear)
            fragmentList.clear();
        for (int i = 0; i < list.size(); i++) {
            String model = list.get(i);
            ExerParseDoexerciseParentFragment exerciseDoexerciseParentFragment = ExerParseDoexerciseParentFragment.newInstance(model, selectedPage);
            fragmentList.add(exerciseDoexerciseParentFragment);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    //防止position改变后,viewpager当前页面数据不刷新
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
