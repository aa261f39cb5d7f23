/*
 * Binds an expandable list of extension fields: each top-level row shows a field name and subtitle
 * with an arrow, and each child row shows one option with a checkmark when selected. Tapping a
 * top-level row toggles its options open or closed through the base adapter's expand and collapse.
 * The arrow follows the expanded state on the next bind.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.eldatia.dratelix.base.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "SubjectExtendAdapter";

    public static final int TYPE_LEVEL_0 = 0;  // 扩展项
    public static final int TYPE_LEVEL_1 = 1;  // 扩展项选项

    private UserSubjectActivity activity;



    /**
     * Icon name looked up once from the app style in the constructor and reused for every selected
     * option.
     */
    private String checkmark_icon = "";

    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        checkmark_icon = SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                helper.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title, Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle, Style.gray1)
                        .setImageResource(R.id.iv,lv0.isExpanded()?R.drawable.arrow_b:R.drawable.arrow_r)
                ;
                ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(30,false));
                ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(28,false));
                // The listener is replaced on every bind so it always captures the item now shown
                // in this recycled row.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing groups above this row shifts its index.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            // The false argument asks the base adapter to change the list without
                            // animation.
                            collapse(pos,false);
                        } else {
                            expand(pos,false);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                // Option rows sit on a grey background, and a selected label is drawn in the theme
                // colour.
                SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;
                helper.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected? Style.themeA1: Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                ;
                ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(28,false));

                ImageView checkmarkView = helper.getView(R.id.iv_checkmark);
                // Only selected options show the checkmark, tinted with the theme colour;
                // unselected ones use GONE so the icon takes no space and a recycled row loses the
                // previous mark.
                if ( lv1.optionsBean.isSelected) {
                    checkmarkView.setVisibility(View.VISIBLE);
                    CommonUtil.bindImgWithColor(checkmark_icon, Style.themeA1,checkmarkView);
                }else{

                    checkmarkView.setVisibility(View.GONE);

                }

                break;
        }
    }

    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
