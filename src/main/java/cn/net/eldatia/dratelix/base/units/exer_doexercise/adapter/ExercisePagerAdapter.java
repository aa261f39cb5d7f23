package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerCoverFragmentExer;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerGroupcoverFragmentExer;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerGroupsummaryFragmentExer;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/** The exercise pages: cover (type 1), group cover (2), questions (3), group summary (4), one fragment per ui item. */
public class ExercisePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Each string is a JSON ui item. The type of its first uiList entry picks the fragment.
     */
    public ExercisePagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        setuiDataList(list, true);
    }

    /**
     * With isClear false the new pages are appended after the existing ones.
     */
    public void setuiDataList(List<String> list, boolean isClear) {
        if (isClear)
            fragmentList.clear();
        for (int i = 0; i < list.size(); i++) {
            String model = list.get(i);
            // Every item needs at least one uiList entry. Type 3 and any unknown type become a
            // question page.
            int type = JsonUtil.toJSONObject(model).getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            switch (type) {
                case 1:
                    fragmentList.add(ExerCoverFragmentExer.newInstance(model));
                    break;
                case 2:
                    fragmentList.add(ExerGroupcoverFragmentExer.newInstance(model));
                    break;
                case 4:
                    // The "last" flag is relative to this list only. For 5 items only index 4 gets
                    // true, even when appending to pages already present.
                    fragmentList.add(ExerGroupsummaryFragmentExer.newInstance(model, i == list.size() - 1));
                    break;
                default:
                    fragmentList.add(ExerDoexerciseParentFragmentExer.newInstance(model));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
     * rebuilt fragments replace the old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
