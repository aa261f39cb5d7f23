/*
 * Plain holder for one street entry with id, code and name.
 */
package cn.net.eldatia.dratelix.base.units.user_address.model;

/**
 * 街道 级别 model
 */
public class Street {
    public int id;
    public String code;
    public String name;
}
