/*
 * Holds one wallet record as plain public string fields, with amount and creation time kept as
 * text.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.model;

public class UserWalletDetailRecordBean {
    public String id;
    public String userid;
    public String amount;
    public String paymenttype;
    public String reason;
    public String description;
    public String created;
    public String reference_no;
}
