package cn.net.eldatia.dratelix.base.units.user_area.model;

import java.util.List;

/**
 * Des: 城市信息
 */

public class AreaListBean {
    /**
     * label : A
     * groups : [{"label":"A","areas":[{"label":"安阳市","key":"安阳市","andkey":"安阳市","ioskey":"安阳市"},{"label":"安阳县","key":"安阳县","andkey":"安阳县","ioskey":"安阳县"},{"label":"安阳","key":"安阳","andkey":"安阳","ioskey":"安阳"}]}]
     * key : A
     * andkey : A
     * ioskey : A
     */

    public String label;
    /**
     * The sample shows key, andkey and ioskey carrying the same value as label.
     */
    public String key;
    public String andkey;
    public String ioskey;
    /**
     * Not in the sample data, so it stays false unless set locally.
     */
    public boolean isSelected;
    public List<GroupsBean> groups;
}
