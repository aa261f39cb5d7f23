package cn.net.eldatia.dratelix.base.units.distribution.model;

/**
 * One team member. Counts, scale and ids are all held as strings.
 */
public class TeamBean {
    public String id;//   用户ID ,
    public String mobile;// (string, optional): 手机号 ,
    public String nickname;// (string, optional): 昵称 ,
    public String team;// (string, optional): 团队人数 ,
    public String scale;// (string, optional): 返佣比例 ,
    public String consumption;// (string, optional): 消费总额 ,
    public String portrait;// (string, optional): 头像 ,
    public String fid;// (integer, optional): 上线ID ,
    public String exercise_total;//(integer): 分红练习生总数
    /**
     * Starts false. TeamAdapter switches the row layout on it.
     */
    public boolean flag = false;//是否无限级

}
