/*
 * Plain mutable holder for one identity entry. It has ten string fields, each read and written
 * through a plain getter and setter pair with no validation, defaulting or conversion, so every
 * field stays null until set. Unlike the button bean's Object param, param here is kept as a
 * string.
 */
package cn.net.eldatia.dratelix.base.units.user_center.model;

public class UserIdentityBean {

    private String associated_no;
    private String no;
    private String subtitle;
    private String img;
    private String name;
    private String subtimelabel;
    private String time;
    private String cmdType;
    private String unitKey;
    private String param;

    public String getAssociated_no() {
        return associated_no;
    }

    /**
     * Setters store the value exactly as given, so null and empty strings pass through unchanged
     * and callers must check them before use.
     */
    public void setAssociated_no(String associated_no) {
        this.associated_no = associated_no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtimelabel() {
        return subtimelabel;
    }

    public void setSubtimelabel(String subtimelabel) {
        this.subtimelabel = subtimelabel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
