/*
 * Pairs a key k, passed to each record fragment, with its tab label.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.model;

public class UserWalletSwitchBean {
    public String k;
    public String label;
}
