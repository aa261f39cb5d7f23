package cn.net.eldatia.dratelix.base.units.user_transaction.model;

/**
 * Filled by field name from coupon JSON; select is compared as a string.
 */
public class SelectCouponBean
{
    /**
     * select : 0 - 未选中, 1 - 选中, 2 - 不可选
     */

    public String id;
    public String select;
}
