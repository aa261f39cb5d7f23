/*
 * Four string fields, id, name, icon and title, with no behaviour.
 */
package cn.net.eldatia.dratelix.base.model;

public class ParsemanBean {


    public String id;
    public String name;
    public String icon;
    public String title;

}
