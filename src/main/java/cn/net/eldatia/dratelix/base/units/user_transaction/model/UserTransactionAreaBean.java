/*
 * Plain mutable holder of amount, coupon and display text fields for one transaction area, with
 * type defaulting to "normal" and couponMoney to an empty string.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.model;

public class UserTransactionAreaBean
{
    public String type = "normal";

    public String no;

    public String amount;

    public String couponMoney = "";

    public boolean canCoupon;

    public String subtitle;

    public String label;

    public String text1;
    public String text2;

    public String color;
}
