/*
 * Plain data holder for a list of subject groups, each with a key, a name and a selection flag.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.model;

import java.util.List;

public class SubjectGroupModel {

    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean {
        public String key;
        public String name;
        public boolean isSelected;
    }
}
