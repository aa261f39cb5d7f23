/*
 * Builds the ViewPager pages for a course, one list fragment per course area. The area's type
 * picks the fragment class. Each fragment gets the unit key, the course number and the piece of
 * area_list stored under that type; the exercise and exam fragments also get type. The last
 * fragment of each kind is kept for the getters. setNewData rebuilds the pages and shifts the item
 * ids, so the pager makes new fragments instead of reusing cached ones.
 */
package cn.net.eldatia.dratelix.base.units.user_course.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.dratelix.base.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseExamListFragment;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseExerListFragment;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseLiveListFragment;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseVodListFragment;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserCourseSGPagerAdapter extends FragmentPagerAdapter {

    private List<CourseAreaBean> courseAreaBeanList;
    private List<Fragment> mFragmentList;
    private String unitKey;
    private String no;
    private String type;
    private String area_list;
    private UserCourseLiveListFragment courseLiveListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseExamListFragment courseExamListFragment;
    /**
     * Offset added to each position to form item ids; setNewData raises it by the old page count
     * so no new id matches an old one.
     */
    private long mBaseId = 0;

    public UserCourseExerListFragment getCourseExerListFragment() {
        return courseExerListFragment;
    }

    public UserCourseLiveListFragment getCourseLiveListFragment() {
        return courseLiveListFragment;
    }

    public UserCourseVodListFragment getCourseVodListFragment() {
        return courseVodListFragment;
    }

    public UserCourseExamListFragment getCourseExamListFragment() {
        return courseExamListFragment;
    }

    public UserCourseSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean bean = courseAreaBeanList.get(i);
            JSONObject jsonObject = JsonUtil.toJSONObject(area_list);
            // The param for a page is the value under the area's type key in area_list, for
            // example the "vod" entry for a vod area.
            String param = JsonUtil.getJsonData(jsonObject, bean.type);
            // An area whose type matches no case adds no page. Titles come from courseAreaBeanList
            // by position, so titles and pages line up only when every type is one of these four.
            // A null type throws NullPointerException in the string switch.
            switch (bean.type) {
                case "live":
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, param);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, param);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, param, type);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, param, type);
                    mFragmentList.add(courseExamListFragment);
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
        // For example, with three pages and one setNewData call, mBaseId is 3, so page 0 gets id 3
        // rather than 0.
        return mBaseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged
        // and ask getItem again.
        return POSITION_NONE;
    }

    public void setNewData(List<CourseAreaBean> courseAreaBeanList) {
        this.courseAreaBeanList = courseAreaBeanList;
        // This must run before clear, because it uses the old page count.
        mBaseId += mFragmentList.size();
        mFragmentList.clear();
        for (int i = 0; i < this.courseAreaBeanList.size(); i++) {
            CourseAreaBean bean = this.courseAreaBeanList.get(i);
            JSONObject jsonObject = JsonUtil.toJSONObject(area_list);
            String param = JsonUtil.getJsonData(jsonObject, bean.type);
            switch (bean.type) {
                case "live":
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, param);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, param);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, param, type);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, param, type);
                    mFragmentList.add(courseExamListFragment);
                    break;
            }
        }
        // Together with the new ids and POSITION_NONE, this makes the pager show the freshly built
        // fragments.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title from the area list at the same index as the page.
        return courseAreaBeanList.get(position).title;
    }
}
