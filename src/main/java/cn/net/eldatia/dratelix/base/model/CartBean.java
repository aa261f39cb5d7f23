/*
 * Holds a count and a number string as two public fields.
 */
package cn.net.eldatia.dratelix.base.model;

public class CartBean {


    public int count;
    public String no;
}
