/*
 * Plain data holder wrapping a single list of SubjectBean entries.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.model;

import cn.net.eldatia.dratelix.base.model.SubjectBean;

import java.util.List;

public class SubjectModel {

    public List<SubjectBean> subject;

}
