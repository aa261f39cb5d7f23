/*
 * Plain holder for one product row, filled from the order's products JSON array. Every field is
 * kept as a string, including the count and the amounts.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.model;

public class ProductsBean {
    /**
     * 商品图片
     */
    public String img;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 快递费
     */
    public String express;
    /**
     * 购买数量
     */
    public String count;
    /**
     * 总额
     */
    public String amount;
}
