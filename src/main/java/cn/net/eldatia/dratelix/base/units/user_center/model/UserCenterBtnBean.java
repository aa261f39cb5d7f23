/*
 * Holds one button row parsed from JSON: its type, label, subtext, icon, click command and a flag
 * for the last row.
 */
package cn.net.eldatia.dratelix.base.units.user_center.model;

public class UserCenterBtnBean {

    /**
     * 是否是结尾
     */
    public boolean isEnd;

    public String type;
    public String label;
    public String subtext;
    public String icon;
    public CmdClickBean cmd_click;

    public static class CmdClickBean {
        public String cmdType;
        public Object param;
    }

}
