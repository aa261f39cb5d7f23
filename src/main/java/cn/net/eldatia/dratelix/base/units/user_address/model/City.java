/*
 * Plain holder for one city entry with id, code and name.
 */
package cn.net.eldatia.dratelix.base.units.user_address.model;

/**
 * 城市 级别 model
 */
public class City {
    public int id;
    public String code;
    public String name;
}
