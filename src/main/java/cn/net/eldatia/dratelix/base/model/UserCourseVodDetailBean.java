/*
 * Describes one item with id, type, folder, name, progress, time, a VideoBean, a label list and a
 * child list. ChildBean repeats most of these fields with its own nested VideoBean and LabelBean,
 * which are separate types despite having the same fields. ChildBean has no child list, so nesting
 * stops at one level. number and number_text exist only on the outer item.
 */
package cn.net.eldatia.dratelix.base.model;

import java.util.List;

public class UserCourseVodDetailBean {

    public String id;
    public int type;
    public String folder;
    public String name;
    public int number;
    public String number_text;
    public int process;
    public String time;
    public VideoBean video;
    public List<LabelBean> label;
    public List<ChildBean> child;

    /**
     * Defaults to false, and nothing in this class sets it.
     */
    public boolean btnPlayIsUsed;
    public static class VideoBean {

        public String name;
        public int look_time;
        public String url;

    }

    public static class LabelBean {

        public String name;
        public String type;
        public DataBean data;

        public static class DataBean {
            public String url;
        }
    }

    public static class ChildBean {



        public String id;
        public int type;
        public String folder;
        public String name;
        public int process;
        public String time;
        public VideoBean video;
        public List<LabelBean> label;
        public boolean btnPlayIsUsed;

        public static class VideoBean {

            public String name;
            public int look_time;
            public String url;

        }

        public static class LabelBean {
            public String name;
            public String type;
            public DataBean data;



            public static class DataBean {
                public String url;
            }
        }
    }
}
