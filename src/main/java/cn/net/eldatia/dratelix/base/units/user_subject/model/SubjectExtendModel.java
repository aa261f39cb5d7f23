/*
 * Plain data holder for a list of extended subject fields. Each field has a key, a display name,
 * an integer order, a subtitle and options, and each option carries a key, a label, a selection
 * flag and a parent index.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {


    public List<SubjectExtendBean> subject_extend;

    public static class SubjectExtendBean {
        public String fieldkey;
        public String fieldname;
        public int fieldorder;
        public List<OptionsBean> options;

        public String subTitle;

        public static class OptionsBean {
            public String key;
            public String label;
            public boolean isSelected;
            public int parentPosition;

        }
    }
}
