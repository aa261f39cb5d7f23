package cn.net.eldatia.dratelix.base.model;

import java.util.List;

/**
 * Like QVArrangeBean, but it carries a float score, a status string and an int pattern instead of
 * counters. ChildBean repeats these fields and ends the nesting.
 */
public class QVArrangeExamBean {
    public String name;
    public String no;
    public int type;
    public float score;
    public String status;
    public int pattern;
    public List<ChildBean> child;

    public static class ChildBean {
        public String name;
        public String no;
        public int type;
        public float score;
        public String status;
        public int pattern;
    }
}
