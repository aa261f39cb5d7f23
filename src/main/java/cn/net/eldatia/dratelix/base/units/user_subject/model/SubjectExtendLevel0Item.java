/*
 * Top-level row of an expandable list of extended subject fields. It wraps one SubjectExtendBean
 * and holds SubjectExtendLevel1Item children through AbstractExpandableItem, and both getLevel and
 * getItemType return 0.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel0Item  extends AbstractExpandableItem<SubjectExtendLevel1Item> implements MultiItemEntity {
    public SubjectExtendModel.SubjectExtendBean subjectExtendBean;

    public SubjectExtendLevel0Item(SubjectExtendModel.SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
