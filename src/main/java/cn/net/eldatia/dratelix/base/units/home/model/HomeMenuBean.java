/*
 * Describes a home menu group: a name plus a list of entries, each with an icon, subject keys, a
 * status and a click command. Each level implements Serializable, so the whole tree can be
 * serialized as one object graph.
 */
package cn.net.eldatia.dratelix.base.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {


        public String name;
        public String icon;
        public List<String> subject_key;
        public String status;
        public ClickBean click;

        public static class ClickBean implements Serializable {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable {

                public String unitKey;
                public String action;
                /**
                 * Typed as Object, so any options value can be held without a fixed shape.
                 */
                public Object options;
            }
        }
    }
}
