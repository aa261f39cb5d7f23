/*
 * Plain string-field holder for one home news item, unvalidated.
 */
package cn.net.eldatia.dratelix.base.units.home.model;

public class HomeNewsBean {

    public String tag;
    public String number;
    public String title;
    public String time;
    public String url;

}
