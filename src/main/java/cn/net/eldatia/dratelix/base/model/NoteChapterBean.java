/*
 * Holds the integer counters noted, updnoted, favorited, consolidate and wrong next to a list of
 * PointBean nodes.
 */
package cn.net.eldatia.dratelix.base.model;

import java.util.List;

public class NoteChapterBean {

    public int noted;
    public int updnoted;
    public int favorited;
    public int consolidate;
    public List<PointBean> point;
    public int wrong;

}
