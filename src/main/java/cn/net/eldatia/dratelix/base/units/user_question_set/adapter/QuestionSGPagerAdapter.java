/*
 * Supplies the tab pages for a question set. For each CourseAreaBean of type "question_set" or
 * "exam_doexam" it builds an exercise or exam list fragment from unitKey, no, the matching entry
 * of area_list and type. It keeps the last fragment of each kind for the getters. setNewData
 * rebuilds the pages. getItemId, getItemPosition and baseId together make the ViewPager drop the
 * old pages and attach the new fragments instead of reusing cached ones.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.dratelix.base.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionExamListFragment;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QuestionSGPagerAdapter extends FragmentPagerAdapter {
    private List<CourseAreaBean> courseAreaBeanList;

    /**
     * Pages in display order. Area types other than the two handled in the switch add no page, so
     * this list can be shorter than courseAreaBeanList.
     */
    private List<Fragment> mFragmentList;
    private UserQuestionExerListFragment questionExerListFragment;

    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    public UserQuestionExamListFragment getQuestionExamListFragment() {
        return questionExamListFragment;
    }

    private UserQuestionExamListFragment questionExamListFragment;
    private String unitKey;
    private String no;
    private String area_list;
    private String type;
    /**
     * Offset added to every page id. It grows by the old page count on each setNewData. For
     * example, two pages first get ids 0 and 1; after one setNewData baseId is 2, so the new pages
     * get ids 2 and 3.
     */
    private long baseId = 0;

    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList,
                                  String unitKey, String no, String area_list,String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;

        mFragmentList = new ArrayList<>();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = this.courseAreaBeanList.get(i);
            // area_list is parsed again for each area. The value keyed by the area's type becomes
            // that fragment's param argument.
            JSONObject json = JsonUtil.toJSONObject(area_list);
            String param = JsonUtil.getJsonData(json, courseAreaBean.type);
            switch (courseAreaBean.type){
                case "question_set":
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no,param,type);
                    mFragmentList.add(questionExerListFragment);
                    break;
                case "exam_doexam":
                    questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no,param,type);
                    mFragmentList.add(questionExamListFragment);
                    break;
            }
        }


    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so shifting it by baseId makes the pager
        // create fresh fragments after setNewData instead of reattaching the old instances.
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged remove and re-add all pages,
        // which works together with the shifted ids.
        return POSITION_NONE;
    }

    public void setNewData(List<CourseAreaBean> data){
        this.courseAreaBeanList = data;
        // baseId must be advanced before the list is cleared, because it uses the old page count.
        baseId += mFragmentList.size();
        mFragmentList.clear();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = this.courseAreaBeanList.get(i);
            JSONObject json = JsonUtil.toJSONObject(area_list);
            String param = JsonUtil.getJsonData(json, courseAreaBean.type);
            switch (courseAreaBean.type){
                case "question_set":
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no,param,type);
                    mFragmentList.add(questionExerListFragment);
                    break;
                case "exam_doexam":
                    questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no,param,type);
                    mFragmentList.add(questionExamListFragment);
                    break;
            }
        }
        // Makes the pager query getCount, getItemPosition and getItem again, now against the
        // rebuilt fragment list.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are read from courseAreaBeanList by position.
        return courseAreaBeanList.get(position).title;
    }
}
