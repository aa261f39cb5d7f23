/*
 * Plain string holder for a home special item, including its command type and parameter.
 */
package cn.net.eldatia.dratelix.base.units.home.model;

public class HomeSpecialBean {

    public String id;
    public String no;
    public String param;
    public String typeNo;
    public String cmdtype;
    public String type;
    public String title;
    public String desc;
    public String url;
}
