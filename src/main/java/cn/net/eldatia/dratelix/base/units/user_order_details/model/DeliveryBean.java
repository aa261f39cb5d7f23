/*
 * Plain holder for one delivery entry, filled from the order's express.delivery JSON array.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.model;

public class DeliveryBean {
    /**
     * 物流公司
     */
    public String logistics;
    /**
     * 物流单号
     */
    public String logistics_order;

}
