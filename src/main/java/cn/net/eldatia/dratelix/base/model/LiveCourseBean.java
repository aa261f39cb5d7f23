/*
 * Pairs a course number, which defaults to "-", with a live flag that defaults to false.
 */
package cn.net.eldatia.dratelix.base.model;

public class LiveCourseBean {
    public String no = "-";
    public boolean isLive = false;
}
