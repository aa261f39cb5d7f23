/*
 * Banner data kept as public fields: image strings, a key, and a click description. The click
 * description holds a command type and parameters nested in two static classes.
 */
package cn.net.eldatia.dratelix.base.model;

public class ADBannerBean {


    public ClickBean click;
    public String img;
    public String sg_key;

    public String home_img;

    /**
     * Leaves out home_img, so the printed form does not show that field.
     */
    @Override
    public String toString() {
        return "ADBannerBean{" +
                "click=" + click +
                ", img='" + img + '\'' +
                ", sg_key='" + sg_key + '\'' +
                '}';
    }

    public static class ClickBean {

        public String cmdType;
        public ParamBean param;

        @Override
        public String toString() {
            return "ClickBean{" +
                    "cmdType='" + cmdType + '\'' +
                    ", param=" + param +
                    '}';
        }

        public static class ParamBean {

            public String unitKey;
            /**
             * Declared as Object, so it can hold any shape; toString prints it through that
             * value's own toString.
             */
            public Object options;
            public String action;

            @Override
            public String toString() {
                return "ParamBean{" +
                        "unitKey='" + unitKey + '\'' +
                        ", options=" + options +
                        ", action='" + action + '\'' +
                        '}';
            }


        }
    }
}
