/*
 * A price case with its current and original amounts as strings, a default flag read from the JSON
 * key "default" through JSONField, and a name, short name and id.
 */
package cn.net.eldatia.dratelix.base.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ShoppingGuideCaseBean {


    public String amount;
    public String amount_original;
    @JSONField(name = "default")
    public boolean defaultX;
    public String name;
    public String shortname;
    public String id;

    /**
     * Prints every field and labels the flag as defaultX rather than by its JSON key.
     */
    @Override
    public String toString() {
        return "ShoppingGuideCaseBean{" +
                "amount='" + amount + '\'' +
                ", amount_original='" + amount_original + '\'' +
                ", defaultX=" + defaultX +
                ", name='" + name + '\'' +
                ", shortname='" + shortname + '\'' +
                ", id='" + id + '\'' +
                '}';
    }



}
