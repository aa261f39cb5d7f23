package cn.net.eldatia.dratelix.base.units.user_course.model;

import java.util.List;

/** 课程点播列表项：type 1 课时，2 章节（child为其课时） */
public class UserCourseVodBean {
    public int id;
    public int type;
    public String name;
    public String time;
    public int process;
    public String folder;
    public String number_text;
    /**
     * Filled for chapters (type 2). ChildBean has no child list, so nesting is one level deep.
     */
    public List<ChildBean> child;

    public static class ChildBean {
        public int id;
        public String name;
        public String time;
        public int process;
        public String folder;
    }
}
