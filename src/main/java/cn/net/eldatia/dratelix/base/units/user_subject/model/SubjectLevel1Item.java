/*
 * Second-level row of the subject list. It wraps a child SubjectBean and may itself hold
 * SubjectBean children, with level and type 1. The constructor never sets key, so it stays null
 * until a caller assigns it.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.model;

import cn.net.eldatia.dratelix.base.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel1Item  extends AbstractExpandableItem<SubjectBean> implements MultiItemEntity {
    public SubjectBean childSubjectBean;
    public String key;

    public SubjectLevel1Item(SubjectBean childSubjectBean) {
        this.childSubjectBean = childSubjectBean;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
