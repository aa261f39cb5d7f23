/*
 * Second-level row under a SubjectExtendLevel0Item. It wraps one OptionsBean and declares
 * OptionsBean as its own child type. Both getLevel and getItemType return 1, one above the
 * top-level row's 0.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel1Item  extends AbstractExpandableItem<SubjectExtendModel.SubjectExtendBean.OptionsBean> implements MultiItemEntity {
    public SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean;

    public SubjectExtendLevel1Item(SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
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
