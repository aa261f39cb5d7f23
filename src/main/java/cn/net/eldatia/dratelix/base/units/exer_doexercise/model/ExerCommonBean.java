/*
 * Plain data holder for a parsed JSON object: an id, a title, a flag and a nested parse section
 * carrying shopping text, button text, a click command with its parameters, and a qualification
 * list.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

import java.util.List;

public class ExerCommonBean {

    public int id;
    public String title;
    public ParseBean parse;
    public boolean alwaysnote;

    public static class ParseBean {

        public String shopping_text;
        public String shopping_btn;
        public CmdClickBean cmd_click;
        public List<String> qualification;

        public static class CmdClickBean {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean {

                public String action;
                public Object options;
                public String unitKey;
            }
        }
    }
}
