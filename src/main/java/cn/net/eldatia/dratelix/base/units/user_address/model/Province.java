package cn.net.eldatia.dratelix.base.units.user_address.model;

/**
 * 省份 级别 model
 */
public class Province {
    /**
     * id is the running count of data lines in res/raw/region across all levels. code has 2
     * digits.
     */
    public int id;
    public String code;
    public String name;
}
