package cn.net.eldatia.dratelix.base.units.user_course.model;

/** 课程标签按钮 */
public class CourseBtnBean {
    /**
     * All fields are kept as the strings received.
     */
    public String label;
    public String type;
    public String icon;
    public String content;
}
