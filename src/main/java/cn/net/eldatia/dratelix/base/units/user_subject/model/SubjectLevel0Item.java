/*
 * Top-level row of the subject expandable list. It wraps one SubjectBean and holds
 * SubjectLevel1Item children, and getLevel and getItemType both return 0, which sets it apart from
 * the level-1 rows.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.model;

import cn.net.eldatia.dratelix.base.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel0Item extends AbstractExpandableItem<SubjectLevel1Item> implements MultiItemEntity {
    public SubjectBean subjectBean;

    public SubjectLevel0Item(SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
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
