/*
 * Binds a two-level subject list in which top-level subject rows can expand to show child-subject
 * rows, each level with its own layout. convert picks the branch by the row's view type and casts
 * the item to the matching model. It then paints titles, colours, a donut progress ring and a
 * timeline made of a dot with lines above and below. Because rows are recycled, each branch sets
 * visibility in both directions so no state leaks from a previous item.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectLevel0Item;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectLevel1Item;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "SubjectAdapter";

    public static final int TYPE_LEVEL_0 = 0;  // 科目
    public static final int TYPE_LEVEL_1 = 1;  // 子科目

    /**
     * Each item's type must be 0 or 1 so it maps to one of these two layouts; the cast in convert
     * relies on the same pairing.
     */
    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The case chosen here decides the cast below, so a SubjectLevel0Item must report type 0
        // and a SubjectLevel1Item type 1, or the cast throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
                helper.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected?Style.themeA1: Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                ;
                ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(30,false));
                ((TextView)helper.getView(R.id.subtitle)).setTextSize(SkbApp.style.fontsize(24,false));

                // The ring's value comes straight from the subject's process field; font sizes are
                // taken from the app style rather than fixed here.
                DonutProgress donutProgress = ((DonutProgress)helper.getView(R.id.donut_process));
                donutProgress.setProgress(lv0.subjectBean.process);
                donutProgress.setTextSize(SkbApp.style.fontsize(20,false));
                donutProgress.setSuffixTextSize(SkbApp.style.fontsize(14,false));
                donutProgress.setTextColor(Style.themeA1);
                donutProgress.setFinishedStrokeColor(Style.themeA1);
                donutProgress.setUnfinishedStrokeColor(Style.gray3);



                final View topLine = helper.getView(R.id.top_line);
                final View bottomLine = helper.getView(R.id.bottom_line);
                final ImageView ivDot = helper.getView(R.id.iv_dot);
                // A top-level row never draws the line above its dot, whatever its position.
                topLine.setVisibility(View.INVISIBLE);

                // A parent with at least one child hides its progress ring and shows an expand or
                // collapse marker; a null or empty child list is treated as a leaf.
                if ( lv0.getSubItems()!=null && lv0.getSubItems().size()>0){

                    //有孩子的场合
                    donutProgress.setVisibility(View.INVISIBLE);
                    // When the row is expanded, the bottom line is shown so the timeline continues
                    // into the child rows beneath; when collapsed, it is hidden.
                    if ( lv0.isExpanded()){

                        //已经展开
                        ivDot.setImageDrawable(DrawableUtil.tintDrawable(
                                ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_sub,null),Style.themeA1));
                        bottomLine.setVisibility(View.VISIBLE);

                    }else{

                        //未展开
                        ivDot.setImageDrawable(DrawableUtil.tintDrawable(
                                ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),R.drawable.round_add,null),Style.themeA1));
                        bottomLine.setVisibility(View.INVISIBLE);

                    }

                }else{

                    //没有孩子的场合
                    donutProgress.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.INVISIBLE);
                    // A leaf subject gets a plain round dot, themed when selected and grey
                    // otherwise, sized from 3 dp converted to pixels for the device density.
                    ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(
                            lv0.subjectBean.isSelected?Style.themeA1: Style.gray1,DensityUtil.dp2px(SkbApp.getmContext(),3.0F)));

                }

                break;
            case TYPE_LEVEL_1:
                SubjectLevel1Item lv1 = (SubjectLevel1Item) item;
                // Child rows use a grey background and a grey separator to set them apart from
                // white parent rows.
                helper.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected?Style.themeA1: Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name)
                        ;

                final View underline = helper.getView(R.id.underline);

                final View bottom_line_lv1 = helper.getView(R.id.bottom_line);
                final ImageView ivDot_lv1 = helper.getView(R.id.iv_dot);
                // Child dots are always themed, unlike the top-level dot, whose colour depends on
                // selection.
                ivDot_lv1.setImageDrawable(DrawableUtil.genRoundDrawable(
                        Style.themeA1,DensityUtil.dp2px(SkbApp.getmContext(),3.0F)));



                DonutProgress donutProgress_lv1 = ((DonutProgress)helper.getView(R.id.donut_process));
                donutProgress_lv1.setProgress(lv1.childSubjectBean.process);
                donutProgress_lv1.setTextColor(Style.themeA1);
                donutProgress_lv1.setFinishedStrokeColor(Style.themeA1);
                donutProgress_lv1.setUnfinishedStrokeColor(Style.gray3);

                // isLastIndex marks the final child of a group: its bottom line and separator are
                // hidden so the timeline ends at that row; every other child shows both, which
                // also resets a recycled row.
                if (lv1.childSubjectBean.isLastIndex){
                    bottom_line_lv1.setVisibility(View.INVISIBLE);
                    underline.setVisibility(View.INVISIBLE);
                }else{
                    bottom_line_lv1.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

}
