/*
 * Row holder for the subject-group list. It inflates item_subject_group and styles the row once
 * when it is created. On each bind it shows the group's name in a color that marks whether the
 * group is selected.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {
    private TextView tv_subject_group;
    private LinearLayout ll_container;
    private View underline;

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tv_subject_group = $(R.id.tv_subject_group);
        // The view with id fl_container is cast to LinearLayout, so the layout must define that id
        // as a LinearLayout.
        ll_container = $(R.id.fl_container);
        underline = $(R.id.underline);

        // The font size comes from the app-wide style with 28 as its input. Because styling
        // happens here and not in setData, it runs once per holder rather than once per bind.
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28, false));

        ll_container.setBackgroundColor(Style.white1);

        underline.setBackgroundColor(Style.gray4);
    }



    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean subjectgroupBean) {
        tv_subject_group.setText(subjectgroupBean.name);
        // Both branches set a color, so a recycled holder never keeps the previous row's
        // highlight.
        if (subjectgroupBean.isSelected) {
            tv_subject_group.setTextColor(Style.themeA1);
        } else {
            tv_subject_group.setTextColor(Style.gray2);
        }
    }
}
