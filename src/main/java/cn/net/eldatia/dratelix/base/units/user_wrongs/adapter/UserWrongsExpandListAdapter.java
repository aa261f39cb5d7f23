/*
 * Supplies a two-level expandable list of wrong-question statistics. Each group row shows one
 * QuestionSetBean from nwFdata, and each child row shows one QuestionVolumeBean from that group's
 * questionVolumeBeanList. Both getGroupView and getChildView recycle or inflate a row and reapply
 * colors from Style and the font sizes cached in the constructor. They then write the consolidated
 * count on the left, the remaining wrong count on the right and the percentage into the progress
 * bar, hiding a side whose share works out to zero. Taps on the left and right blocks go to the
 * listener from setUserWrongsItemOnClicklistener, which has to be set before rows are tapped.
 */
package cn.net.eldatia.dratelix.base.units.user_wrongs.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.model.QuestionVolumeBean;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.widgets.NumberProgressBar;

import java.util.List;

@SuppressWarnings("ALL")
public class UserWrongsExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Must be a BaseUnitActivity, because the constructor casts it and any other Activity throws
     * ClassCastException. Here it serves as the context for inflating rows.
     */
    private BaseUnitActivity activity;
    /**
     * Backing data for every count and row; it must be non-null before the list asks for the group
     * count.
     */
    private List<QuestionSetBean> nwFdata;
    private UserWrongsItemOnClicklistener userWrongsItemOnClicklistener;
    /**
     * Text sizes from SkbApp.style.fontsize, computed once at construction and reused for every
     * row rather than looked up on each bind.
     */
    private final int sp20;
    private final int sp30;
    private final int sp40;
    /**
     * Display width in pixels, read once in the constructor.
     */
    private final int screenWidth;

    /**
     * Only swaps the list reference; the list keeps showing the old rows until
     * notifyDataSetChanged is called.
     */
    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    public UserWrongsExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata) {
        this.activity = (BaseUnitActivity) activity;
        this.nwFdata = nwFdata;
        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getGroupCount() {
        return nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's volume list, the same list that getChild and
        // getChildView index into.
        return nwFdata.get(groupPosition).questionVolumeBeanList.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Group ids are unique, but a child id is only its index inside
        // its group, so child 0 of every group reports id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //init stable views. eg. title、text...
        final int position = groupPosition;
        // New rows are inflated from item_wrong_lv0 and keep their ViewHolder as the tag. A reused
        // row hands that holder back, so the tag must always hold a ViewHolder.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_wrong_lv0, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //init Style
        holder.bottomLine.setBackgroundColor(Style.themeA1);
        // Styling runs on every bind, not only on inflation, so a recycled row takes the colors
        // Style holds at bind time. The two count fields use the larger sp40 size.
        holder.llContainer.setBackgroundColor(Style.white1);
        holder.title.setTextColor(Style.gray1);
        holder.title.setTextSize(sp30);
        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidate.setTextSize(sp20);
        holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
        holder.tvLeftConsolidateUnit.setTextSize(sp20);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(sp40);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextSize(sp20);
        holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
        holder.tvRightConsolidateUnit.setTextSize(sp20);
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(sp40);


        //init data
        QuestionSetBean bean = nwFdata.get(groupPosition);
        // Appending an empty string turns the int into its decimal text, since setText with a bare
        // int would be read as a resource id.
        holder.tvLeftConsolidateCount.setText(bean.consolidate + "");
        // The remaining count is wrong minus consolidated: wrong 10 and consolidate 4 show 4 on
        // the left and 6 on the right.
        int wrongLess = bean.wrong - bean.consolidate;
        holder.tvRightConsolidateCount.setText(wrongLess + "");
        holder.npbConsolidate.setUnreachedBarColor(Style.red1);
        holder.npbConsolidate.setReachedBarColor(Style.green1);
        holder.title.setText(bean.name);
        // Listeners are replaced on every bind, so a recycled row reports the position it
        // currently shows. The final copy in position is what the anonymous classes capture.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWrongsItemOnClicklistener.leftItemGroupOnClick(v, position);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWrongsItemOnClicklistener.rightItemGroupOnClick(v, position);
            }
        });
        // Percent consolidated, computed as a float and truncated. For example, 3 of 8 gives 37.5,
        // so 37, and 1 of 200 gives 0.5, which truncates to 0.
        int progress = (int) (bean.consolidate * 100F / bean.wrong);
        holder.npbConsolidate.setProgress(progress);

        // Every branch sets both blocks, so a recycled row never keeps the previous row's
        // visibility. At 0 only the remaining side shows, at exactly 100 (for example 8 of 8) only
        // the consolidated side shows, and otherwise both show.
        if (progress == 0) {
            holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }

        //init exIcon (groups without children get a plain dot)
        if (bean.questionVolumeBeanList != null && bean.questionVolumeBeanList.size() != 0) {
            // Expanded groups show the round_sub icon with the bottom line visible, and collapsed
            // groups show round_add with the bottom line invisible. Both icons are tinted with
            // Style.themeA1.
            if (isExpanded) {
                Drawable iconDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable drawable = DrawableUtil.tintDrawable(iconDrawable, Style.themeA1);
                holder.ivDot.setImageDrawable(drawable);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                Drawable iconDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable drawable = DrawableUtil.tintDrawable(iconDrawable, Style.themeA1);
                holder.ivDot.setImageDrawable(drawable);
                holder.bottomLine.setVisibility(View.INVISIBLE);
            }
        } else {
            // A group without children has nothing to expand, so it gets a plain round drawable in
            // Style.themeA1, built from 3dp converted to pixels, instead of a plus or minus icon.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(drawable);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows follow the same recycle, style, fill and visibility steps as group rows, but
        // use item_wrong_lv1 and ChildViewHolder. Here position is just a final alias of
        // groupPosition for the click handlers.
        final int position = groupPosition;
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_wrong_lv1, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        //init style
        holder.bottomLine.setBackgroundColor(Style.themeA1);
        holder.topLine.setBackgroundColor(Style.themeA1);
        // Child rows use the gray6 background, where group rows use white1.
        holder.llContainer.setBackgroundColor(Style.gray6);
        holder.title.setTextColor(Style.gray1);
        holder.title.setTextSize(sp30);
        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidate.setTextSize(sp20);
        holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
        holder.tvLeftConsolidateUnit.setTextSize(sp20);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(sp40);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextSize(sp20);
        holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
        holder.tvRightConsolidateUnit.setTextSize(sp20);
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(sp40);

        // Child rows cannot expand, so their marker is always the plain round dot and never a plus
        // or minus icon.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(drawable);

        // The counts below use the same formulas as the group row, applied to this volume's own
        // consolidate and wrong values.
        QuestionVolumeBean bean = nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
        holder.tvLeftConsolidateCount.setText(bean.consolidate + "");
        int wrongLess = bean.wrong - bean.consolidate;
        holder.tvRightConsolidateCount.setText(wrongLess + "");
        holder.npbConsolidate.setUnreachedBarColor(Style.red1);
        holder.npbConsolidate.setReachedBarColor(Style.green1);
        holder.title.setText(bean.name);

        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child clicks report both the group index and the child index, which together
                // locate the QuestionVolumeBean through getChild.
                userWrongsItemOnClicklistener.leftItemChildOnClick(v, position, childPosition);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWrongsItemOnClicklistener.rightItemChildOnClick(v, position, childPosition);
            }
        });

        // The same truncated percentage as the group row: 5 of 5 gives 100, and 2 of 3 gives 66.
        int progress = (int) (bean.consolidate * 100F / bean.wrong);
        holder.npbConsolidate.setProgress(progress);

        if (progress == 0) {
            holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }
        // The last child hides its bottom line and every other child shows it. topLine is colored
        // above, but its visibility is never changed here.
        if (isLastChild) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events.
        return true;
    }

    /**
     * The target of all four click callbacks. Rows bound before this call also use it, since the
     * handlers read the field only at click time.
     */
    public void setUserWrongsItemOnClicklistener(UserWrongsItemOnClicklistener userWrongsItemOnClicklistener) {
        this.userWrongsItemOnClicklistener = userWrongsItemOnClicklistener;
    }

    /**
     * Callbacks for the two tappable blocks of a row: left is the consolidated block and right is
     * the remaining block, each in a group form and a child form.
     */
    public interface UserWrongsItemOnClicklistener {
        public void leftItemChildOnClick(View v, int groupPosition, int childPosition);

        public void leftItemGroupOnClick(View v, int groupPosition);

        public void rightItemChildOnClick(View v, int groupPosition, int childPosition);

        public void rightItemGroupOnClick(View v, int groupPosition);
    }

    /**
     * Holder for child rows. ButterKnife fills every annotated field from the row it is given, and
     * it differs from ViewHolder only by topLine.
     */
    static class ChildViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_left_consolidate)
        TextView tvLeftConsolidate;
        @BindView(R.id.tv_left_consolidate_count)
        TextView tvLeftConsolidateCount;
        @BindView(R.id.tv_left_consolidate_unit)
        TextView tvLeftConsolidateUnit;
        @BindView(R.id.ll_wrong_left_consolidate)
        LinearLayout llWrongLeftConsolidate;
        @BindView(R.id.tv_right_consolidate)
        TextView tvRightConsolidate;
        @BindView(R.id.tv_right_consolidate_count)
        TextView tvRightConsolidateCount;
        @BindView(R.id.tv_right_consolidate_unit)
        TextView tvRightConsolidateUnit;
        @BindView(R.id.ll_wrong_right_consolidate)
        LinearLayout llWrongRightConsolidate;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.npb_consolidate)
        NumberProgressBar npbConsolidate;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_left_consolidate)
        TextView tvLeftConsolidate;
        @BindView(R.id.tv_left_consolidate_count)
        TextView tvLeftConsolidateCount;
        @BindView(R.id.tv_left_consolidate_unit)
        TextView tvLeftConsolidateUnit;
        @BindView(R.id.ll_wrong_left_consolidate)
        LinearLayout llWrongLeftConsolidate;
        @BindView(R.id.tv_right_consolidate)
        TextView tvRightConsolidate;
        @BindView(R.id.tv_right_consolidate_count)
        TextView tvRightConsolidateCount;
        @BindView(R.id.tv_right_consolidate_unit)
        TextView tvRightConsolidateUnit;
        @BindView(R.id.ll_wrong_right_consolidate)
        LinearLayout llWrongRightConsolidate;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.npb_consolidate)
        NumberProgressBar npbConsolidate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
