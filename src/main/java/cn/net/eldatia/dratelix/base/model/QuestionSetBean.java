/*
 * Describes one question set as public fields: text, status, counters, price cases, coupon and
 * express flags with label and icon pairs, and a discussion group. Nested static classes give the
 * shapes of the sub-objects. NoticeBean, CaseListBean and DiscussionGroupBean look like the ones
 * in CourseBean but are separate types, so values cannot pass between the two without copying.
 * CaseListBean here also has a name field.
 */
package cn.net.eldatia.dratelix.base.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QuestionSetBean {



    public String associated_no;
    public String tag;
    public String no;
    public String name;
    public String subtitle;
    public String summary;
    public int status;
    public String statusText;
    public String identity_name;
    public NoticeBean notice;

    public String shortname;

    public QualificationBean qualification;
    public List<IntroBean> intro;
    public List<String> subject_key;
    /**
     * qv holds plain strings, while this list holds full QuestionVolumeBean objects. Nothing in
     * this class links the two.
     */
    public List<QuestionVolumeBean> questionVolumeBeanList;
    public List<String> qv;
    /**
     * Uses the nested QvArrangeBean, not the top-level QVArrangeBean. Its ChildBean carries only
     * name, no and type, with no counters.
     */
    public List<QvArrangeBean> qv_arrange;

    public int questiontotal;
    public int favorited;
    public int noted;
    public int updnoted;
    public int consolidate;
    public int done;
    public int wrong;
    public List<CaseListBean> case_list;

    public boolean coupon;
    public String couponIcon;
    public String couponLabel;

    public boolean express;
    public String expressIcon;
    public String expressLabel;

    public DiscussionGroupBean discussion_group;
    public String usability;

    public static class IntroBean {

        public String type;
        public String title;
        public String content;
    }

    public static class QvArrangeBean {
        public String name;
        public String no;
        public int type;
        public List<ChildBean> child;

        public static class ChildBean {
            public String name;
            public String no;
            public int type;
        }
    }

    public static class NoticeBean {
        public String title;
        public String content;
    }

    public static class QualificationBean {
        public String type;
    }

    public static class CaseListBean {

        public String amount;
        public String amount_original;
        /**
         * The JSON key "default" is a Java keyword, so it is mapped to defaultX.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String name;
        public String shortname;
        public String id;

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
