/*
 * A two-level structure: a top entry with name, no, type and counters, plus a child list. The
 * ChildBean entries repeat the same fields but have no child list of their own, so the nesting
 * stops at depth two.
 */
package cn.net.eldatia.dratelix.base.model;

import java.util.List;

public class QVArrangeBean {
    public String name;
    public String no;
    public int type;

    public int consolidate;
    public int done;
    public int favorited;
    public int noted;
    public int questiontotal;
    public int updnoted;
    public int wrong;

    public List<ChildBean> child;

    public static class ChildBean {
        public String name;
        public String no;
        public int type;

        public int consolidate;
        public int done;
        public int favorited;
        public int noted;
        public int questiontotal;
        public int updnoted;
        public int wrong;
    }
}
