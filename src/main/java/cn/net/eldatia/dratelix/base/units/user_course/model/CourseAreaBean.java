package cn.net.eldatia.dratelix.base.units.user_course.model;

/** 课程详情标签页 */
public class CourseAreaBean {
    /**
     * One tab on the course detail page, with its title as the label.
     */
    public String type;
    public String title;
}
