package cn.net.eldatia.dratelix.base.units.user_note.model;

/**
 * 个人中心 -- 我的笔记
 */

public class UserNoteSwitchBean {

    /**
     * k : 切换项的 key
     * label : 切换项的标题
     */

    public String k;
    /**
     * Both fields are filled from one element of the topbar switch array.
     */
    public String label;
}
