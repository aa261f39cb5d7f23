/*
 * Plain holder for one district entry with id, code and name.
 */
package cn.net.eldatia.dratelix.base.units.user_address.model;

/**
 * 区 级别 model
 */
public class County {
    public int id;
    public String code;
    public String name;
}
