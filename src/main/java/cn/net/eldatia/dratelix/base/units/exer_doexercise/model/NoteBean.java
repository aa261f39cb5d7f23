/*
 * A single note entry: ids, string fields, a parent id, a like count and three boolean flags.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

public class NoteBean {

    public String id;
    //父评论id
    public String p;
    public String n;
    public String c;
    public String d;
    //点赞次数
    public int up;
    public boolean isEnd;
    public boolean isSelf;
    public boolean upd;
}
