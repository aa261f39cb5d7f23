/*
 * Holds one key and value string pair, both public and null until set.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.model;

public class NumsBean {

    public String key;
    public String value;
}
