/*
 * pattern, questiontotal and free are strings while the counters are ints, so numeric use of
 * questiontotal needs parsing.
 */
package cn.net.eldatia.dratelix.base.model;

import java.util.List;

public class QuestionVolumeBean {

    public String name;
    public String no;
    public String pattern;
    public String questiontotal;
    public List<String> summary;
    public String qs_no;
    public String free;
    public int noted;
    public int updnoted;
    public int favorited;
    public int consolidate;
    public int wrong;
}
