/*
 * Wraps a single list of PointBean nodes under the field point.
 */
package cn.net.eldatia.dratelix.base.model;

import java.util.List;

public class KonwledgeModel {
    public List<PointBean> point;

}
