package cn.net.eldatia.dratelix.base.units.home.model;

import java.util.List;

/** 首页菜单项（p.menu 的一项） */
public class HomeMenuNewBean {

    public String name;
    public String icon;
    public List<String> subject_key;
    /**
     * What a tap runs: cmdType together with its ParamBean.
     */
    public ClickBean click;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getSubject_key() {
        return subject_key;
    }

    public ClickBean getClick() {
        return click;
    }

    public static class ClickBean {

        public String cmdType;
        public ParamBean param;

        public String getCmdType() {
            return cmdType;
        }

        public ParamBean getParam() {
            return param;
        }
    }

    /**
     * Only unitKey has a getter. action and options are read through the public fields.
     */
    public static class ParamBean {

        public String unitKey;
        public String action;
        public String options;

        public String getUnitKey() {
            return unitKey;
        }
    }
}
