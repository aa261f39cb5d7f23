/*
 * Plain string-field holder for a home course entry, with no parsing or checks.
 */
package cn.net.eldatia.dratelix.base.units.home.model;

public class HomeCourseBean {

    public String name;
    public String img;
    public String no;
    public String num;
    public String price;

}
