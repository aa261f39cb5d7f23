/*
 * Plain data holder for a labelled, keyed section of the area list that holds groups of areas.
 */
package cn.net.eldatia.dratelix.base.units.user_area.model;

import java.util.List;

public class StickyAreaBean {
    /**
     * label : ⭐当前
     * groups : [{"label":"⭐当前","areas":[]}]
     */

    public String label;
    public String key;
    public List<GroupsBean> groups;
}
