/*
 * Four string fields: name, type, data and wv.
 */
package cn.net.eldatia.dratelix.base.model;

public class UserCourseVideoLabelBean {

    public String name;
    public String type;

    public String data;
    public String wv;
}
