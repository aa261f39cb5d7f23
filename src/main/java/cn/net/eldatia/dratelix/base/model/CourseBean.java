/*
 * Describes one course as plain public fields: text, status, counts, and labels. The coupon and
 * express flags each come with a matching label and icon. Lists and nested objects hold the
 * intros, price cases, areas, buttons, notice, and discussion group. The nested static classes and
 * imported beans give the shapes of those sub-objects.
 */
package cn.net.eldatia.dratelix.base.model;

import cn.net.eldatia.dratelix.base.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.dratelix.base.units.user_course.model.CourseBtnBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CourseBean {


    public String associated_no;
    public String tags;
    public String no;
    public String name;
    public String subtitle;
    public String summary;
    public int status;
    public String statusText;
    public String identity_name;
    public String img;
    /**
     * These counts are stored as strings, unlike status, so any numeric use needs parsing.
     */
    public String particNum;
    public String seatsNum;

    public String participantsLabel;
    public String liveLabel;
    public String seatsLabel;


    public boolean coupon;
    public String couponLabel;
    public String couponIcon;

    public boolean express;
    public String expressLabel;
    public String expressIcon;

    public List<IntroBean> intro;
    public List<CaseListBean> case_list;
    public List<String> referral_teachers;
    public List<String> subject_key;

    public List<CourseAreaBean> area_list;

    public List<CourseBtnBean> btns_list;

    public NoticeBean notice;


    public DiscussionGroupBean discussion_group;

    public String usability;
    public String halt_salesNum;
    public String halt_salesLabel;
    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean isLive = false;

    public static class NoticeBean {
        public String title;
        public String content;
    }

    public static class CaseListBean {

        public String amount;
        public String amount_original;
        /**
         * The JSON key "default" is a Java keyword, so it is mapped to defaultX.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String id;
        public String shortname;
    }

    public static class DiscussionGroupBean {

        public String type;
        public ValueBean value;

        public static class ValueBean {
            public String uin;
            public String ioskey;
            public String androidkey;

        }
    }
}
