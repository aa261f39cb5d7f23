package cn.net.eldatia.dratelix.base.units.user_note.model;

/**
 * 个人中心 -- 笔记列表数据
 */

public class UserNoteListBean {


    /**
     * d : 描述（日期）
     * id : 笔记 id
     * n : 名称
     * nc : 笔记内容
     * p : 发布者
     * qc : 引用笔记内容
     * qid : 题目 id
     * up : 已点赞的数量
     */

    public String d;
    public String id;
    public String n;
    public String nc;
    public String p;
    public String qc;
    public String qid;
    /**
     * Primitive int, so a missing value reads as 0, not null.
     */
    public int up;
}
