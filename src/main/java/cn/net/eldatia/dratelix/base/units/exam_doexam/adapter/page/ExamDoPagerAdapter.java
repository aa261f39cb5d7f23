/*
 * Builds one ViewPager page per JSON string for the exam-taking screen, and the kind of fragment
 * for each page comes from the type of the string's first uiList entry. The constructor fills the
 * list through setuiDataList with a full refresh, and later calls either rebuild the list or
 * append to it. Every call ends with notifyDataSetChanged, so the pager re-reads getCount. Because
 * getItemPosition returns POSITION_NONE, the pager also re-creates its pages from getItem.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment.ExamGroupcoverFragmentExer;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 试卷做题滑卡page适配器
 */
public class ExamDoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page fragments in display order. getItem and getCount read this list directly, so it should
     * change only inside setuiDataList, which notifies the pager afterwards.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExamDoPagerAdapter(FragmentManager fm, List<String> data) {
        super(fm);
        setuiDataList(data, true);
    }

    /**
     * With isRefresh false, the new pages are added after the existing ones instead of replacing
     * them.
     */
    public void setuiDataList(List<String> data, boolean isRefresh) {
        if (isRefresh) {
            /**fragment只有两种,
             * 1.type=3:父级题干
             * 2.type=2:分组封面
             * **/
            fragmentList.clear();
        }
        // A string whose type is neither 3 nor 2 adds no page, so page positions can differ from
        // input indices. For example, types 3, 5, 2 give two pages, and the third string lands on
        // page 1.
        for (int i = 0; i < data.size(); i++) {
            String data0 = data.get(i);
            // Each string has to parse and hold a uiList whose first element carries a type. Only
            // that first element decides the kind of page.
            int type = JsonUtil.toJSONObject(data0).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type) {
                case 3: {
                    //父题封面
                    ExamDoParentFragmentExer parentFragmentExer = ExamDoParentFragmentExer.newInstance(data0);
                    fragmentList.add(parentFragmentExer);
                }
                break;
                case 2: {
                    //分组封面
                    ExamGroupcoverFragmentExer groupcoverFragmentExer = ExamGroupcoverFragmentExer.newInstance(data0);
                    fragmentList.add(groupcoverFragmentExer);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 返回POSITION_NONE，强制ViewPager刷新所有Item。这个方法，在ViewPager数据集发生改变的时候调用。系统默认调用的返回值是POSITION_UNCHANGED，意思是不需要刷新。
     * 结合notifyDataSetChanged()才能有效果
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

}
