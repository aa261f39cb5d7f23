package cn.net.eldatia.dratelix.base.units.distribution.model;

/**
 * One revenue record. Every field is a string, including the amount and the time.
 */
public class RevenueBean {
    public String id;//(string, optional): 收益记录ID ,
    public String description;// (string, optional): 描述 ,
    public String reference_no;// (string, optional): 关联订单 ,
    public String money;// (string, optional): 金额 ,
    public String created;// (string, optional): 时间
}
