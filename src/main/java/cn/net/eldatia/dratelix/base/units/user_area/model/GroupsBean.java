package cn.net.eldatia.dratelix.base.units.user_area.model;

import java.util.List;

/**
 * Des: groups
 */

public class GroupsBean {
    /**
     * label : A
     * areas : [{"label":"安阳市","key":"安阳市","andkey":"安阳市","ioskey":"安阳市"},{"label":"安阳县","key":"安阳县","andkey":"安阳县","ioskey":"安阳县"},{"label":"安阳","key":"安阳","andkey":"安阳","ioskey":"安阳"}]
     */

    public String label;
    /**
     * Each area has a display label plus keys. In the sample all three keys equal the label.
     */
    public List<AreasBean> areas;

    public static class AreasBean {
        /**
         * label : 安阳市
         * key : 安阳市
         * andkey : 安阳市
         * ioskey : 安阳市
         */

        public String label;
        public String key;
        public String andkey;
        public String ioskey;
    }
}
