/*
 * An address record kept as public string fields, plus an int default marker and a select flag.
 */
package cn.net.eldatia.dratelix.base.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AddressBean {


    public String id;
    public String text;
    public String address;
    public String phone;
    public String code;
    public String consignee;
    /**
     * The JSON key "default" is a Java keyword, so the value is mapped to defaultX.
     */
    @JSONField(name = "default")
    public int defaultX;

    public boolean select;

}
