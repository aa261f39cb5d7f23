/*
 * A recursive subject node whose child list holds nested SubjectBean entries. The data fields sit
 * beside isSelected, process, isLastIndex and parentPosition.
 */
package cn.net.eldatia.dratelix.base.model;

import java.util.List;

public class SubjectBean {

    public String area;
    public String key;
    public String name;
    public int questiontotal;
    public String short_name;
    public String subtitle;
    public List<SubjectBean> child;
    public List<String> extend;

    public boolean isSelected;
    public int process;
    public boolean isLastIndex;
    public int parentPosition;

    public String has_course;

    /**
     * Includes child, and a list prints each element's toString, so printing one node prints its
     * whole subtree. A node that appears in its own subtree would recurse without end.
     */
    @Override
    public String toString() {
        return "SubjectBean{" +
                "area='" + area + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", questiontotal=" + questiontotal +
                ", short_name='" + short_name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", child=" + child +
                ", extend=" + extend +
                ", isSelected=" + isSelected +
                ", process=" + process +
                ", isLastIndex=" + isLastIndex +
                ", parentPosition=" + parentPosition +
                ", has_course='" + has_course + '\'' +
                '}';
    }

}
