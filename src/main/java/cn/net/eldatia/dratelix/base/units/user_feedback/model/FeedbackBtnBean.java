/*
 * Plain holder for one feedback list entry parsed from JSON, with a nested pair of per-platform
 * keys.
 */
package cn.net.eldatia.dratelix.base.units.user_feedback.model;

public class FeedbackBtnBean {


    public String label;
    public String icon;
    public String type;
    public String value;
    public String btn;
    public DataBean data;


    public static class DataBean {
        public String androidkey;
        public String ioskey;
    }

}
