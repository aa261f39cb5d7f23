/*
 * Describes a button with type, text and icon strings.
 */
package cn.net.eldatia.dratelix.base.model;

public class PopOptionsBtnBean {
    public String type;
    public String text;
    public String icon;
}
