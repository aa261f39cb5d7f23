/*
 * A tree node whose child list holds further PointBean nodes, each with its own counters.
 * Comprehensive groups the totals whose names start with "all".
 */
package cn.net.eldatia.dratelix.base.model;

import java.util.List;

public class PointBean {

    public String key;
    public String name;
    public String area;
    public int questiontotal;
    public boolean isEnd;
    /**
     * Stays null when it is not filled in, so code that walks the tree must check for null before
     * recursing.
     */
    public List<PointBean> child;
    public  Comprehensive comprehensive;


    public int noted;
    public int updnoted;
    public int consolidate;
    public int favorited;
    public int done;
    public int wrong;

    public static class Comprehensive{
        public int allDone;
        public int allNoted;
        public int allUpdnoted;
        public int allConsolidate;
        public int allFavorited;
        public int allWrong;

    }
}
