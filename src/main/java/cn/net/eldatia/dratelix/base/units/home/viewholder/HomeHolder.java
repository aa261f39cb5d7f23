package cn.net.eldatia.dratelix.base.units.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.home.widght.CircleProgressView;
import cn.net.eldatia.dratelix.base.units.home.widght.MZBannerView;
import cn.net.eldatia.dratelix.base.widgets.NumberProgressBar;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import java.util.Arrays;
import java.util.List;

/** 首页各模块（blockID）的视图类型与 ViewHolder */
public class HomeHolder {

    /** 视图类型即下标；不认识的 blockID 为空白行 */
    private static final List<String> BLOCK_IDS = Arrays.asList("blocks_advertising", "blocks_menu",
            "blocks_process", "blocks_question_set", "blocks_course", "blocks_store", "blocks_wrongs",
            "blocks_special", "blocks_news", "blocks_exer_chapter", "blocks_line");
    /**
     * LAYOUTS[i] is the layout for BLOCK_IDS[i]. Both arrays must keep the same order and length,
     * and the switch in getViewHolder must follow the same order, or blocks get the wrong layout
     * or holder.
     */
    private static final int[] LAYOUTS = {R.layout.item_home_advertis, R.layout.item_home_menu,
            R.layout.item_home_process, R.layout.item_home_question_set, R.layout.item_home_course,
            R.layout.item_home_store, R.layout.item_home_wrongs, R.layout.item_home_special,
            R.layout.item_home_news, R.layout.item_home_exer_chapter, R.layout.item_home_line};

    /**
     * Layouts are inflated with the constructor's context and its theme.
     */
    private final LayoutInflater inflater;

    public HomeHolder(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * indexOf returns -1 for an unknown or null blockID. That maps to BLOCK_IDS.size() (11), one
     * past the last layout, which getViewHolder turns into an empty row. Known IDs map to 0 to 10.
     */
    public int getType(String blockID) {
        int type = BLOCK_IDS.indexOf(blockID);
        return type < 0 ? BLOCK_IDS.size() : type;
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Types at or past LAYOUTS.length have no layout. They get a bare View with no content.
        // ViewHolder is abstract, hence the empty anonymous subclass.
        if (viewType >= LAYOUTS.length) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        View view = inflater.inflate(LAYOUTS[viewType], parent, false);
        // Cases follow BLOCK_IDS: 0 advertising up to 9 exer_chapter. Type 10 (blocks_line) falls
        // to default, so a new block ID needs its own case before the default.
        switch (viewType) {
            case 0:
                return new AdvertisViewHolder(view);
            case 1:
                return new MenuViewHolder(view);
            case 2:
                return new ProcessViewHolder(view);
            case 3:
                return new QuestionSetViewHolder(view);
            case 4:
                return new CourseViewHolder(view);
            case 5:
                return new StoreViewHolder(view);
            case 6:
                return new WrongsViewHolder(view);
            case 7:
                return new SpecialViewHolder(view);
            case 8:
                return new NewsViewHolder(view);
            case 9:
                return new ExerViewHolder(view);
            default:
                return new LineViewHolder(view);
        }
    }

    /** 模块根布局 llView 与标题 tvTitle（布局中有则取） */
    public static class BlockViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;

        BlockViewHolder(View itemView) {
            super(itemView);
            // Either field is null when the layout has no such id, so callers must check before
            // use.
            llView = find(R.id.ll_view);
            tvTitle = find(R.id.tv_title);
        }

        /**
         * The cast is unchecked and happens where the result is assigned. A field type that does
         * not match the view in the layout throws ClassCastException there, in the holder's
         * constructor.
         */
        @SuppressWarnings("unchecked")
        <T extends View> T find(int id) {
            return (T) itemView.findViewById(id);
        }
    }

    public static class AdvertisViewHolder extends BlockViewHolder {
        public MZBannerView banner;

        AdvertisViewHolder(View itemView) {
            super(itemView);
            banner = find(R.id.banner);
        }
    }

    public static class MenuViewHolder extends BlockViewHolder {
        public RecyclerView recyclerView;

        MenuViewHolder(View itemView) {
            super(itemView);
            recyclerView = find(R.id.recyclerView);
        }
    }

    public static class ProcessViewHolder extends BlockViewHolder {
        public CircleProgressView dashView;
        public GridView gridView;
        public StateButton btnStart;
        public TextView tvCourse;
        public TextView tvDescription;
        public ImageView ivReplace;
        public View llReplace;

        ProcessViewHolder(View itemView) {
            super(itemView);
            dashView = find(R.id.dash_view);
            gridView = find(R.id.grid_view);
            btnStart = find(R.id.btn_start);
            tvCourse = find(R.id.tv_course);
            tvDescription = find(R.id.tv_description);
            ivReplace = find(R.id.iv_replace);
            llReplace = find(R.id.ll_replace);
        }
    }

    public static class QuestionSetViewHolder extends BlockViewHolder {
        public TextView tvAll;
        public GridView gridView;

        QuestionSetViewHolder(View itemView) {
            super(itemView);
            tvAll = find(R.id.tv_all);
            gridView = find(R.id.grid_view);
        }
    }

    public static class CourseViewHolder extends BlockViewHolder {
        /**
         * Declared as a GridView, so the list_view element in the course layout must be a
         * GridView.
         */
        public GridView listView;
        public TextView tvReplace;
        public ImageView ivReplace;
        public View llReplace;

        CourseViewHolder(View itemView) {
            super(itemView);
            listView = find(R.id.list_view);
            tvReplace = find(R.id.tv_replace);
            ivReplace = find(R.id.iv_replace);
            llReplace = find(R.id.ll_replace);
        }
    }

    public static class StoreViewHolder extends BlockViewHolder {
        public TextView tvAll;
        public RecyclerView recyclerView;

        StoreViewHolder(View itemView) {
            super(itemView);
            tvAll = find(R.id.tv_all);
            recyclerView = find(R.id.recyclerView);
        }
    }

    public static class WrongsViewHolder extends BlockViewHolder {
        public NumberProgressBar npbConsolidate;
        public View llWrongLeftConsolidate;
        public View llWrongRightConsolidate;
        public TextView tvLeftConsolidate;
        public TextView tvLeftConsolidateCount;
        public TextView tvRightConsolidate;
        public TextView tvRightConsolidateCount;

        WrongsViewHolder(View itemView) {
            super(itemView);
            npbConsolidate = find(R.id.npb_consolidate);
            llWrongLeftConsolidate = find(R.id.ll_wrong_left_consolidate);
            llWrongRightConsolidate = find(R.id.ll_wrong_right_consolidate);
            tvLeftConsolidate = find(R.id.tv_left_consolidate);
            tvLeftConsolidateCount = find(R.id.tv_left_consolidate_count);
            tvRightConsolidate = find(R.id.tv_right_consolidate);
            tvRightConsolidateCount = find(R.id.tv_right_consolidate_count);
        }
    }

    public static class SpecialViewHolder extends BlockViewHolder {
        public ImageView iv;
        public TextView tvDesc;
        /**
         * Same rule as the course holder: list_view here must be a GridView.
         */
        public GridView listView;

        SpecialViewHolder(View itemView) {
            super(itemView);
            iv = find(R.id.iv);
            tvDesc = find(R.id.tv_desc);
            listView = find(R.id.list_view);
        }
    }

    public static class NewsViewHolder extends BlockViewHolder {
        public TextView tvAll;
        /**
         * list_view in the news layout must also be a GridView.
         */
        public GridView listView;

        NewsViewHolder(View itemView) {
            super(itemView);
            tvAll = find(R.id.tv_all);
            listView = find(R.id.list_view);
        }
    }

    public static class ExerViewHolder extends BlockViewHolder {
        public StateButton btnStart;
        public TextView tvAll;
        public TextView tvTime;
        public TextView tvSubject;
        public TextView tvSubjectGroup;
        public TextView tvNoRecord;
        public View llDot;
        public View llRecord;
        public View line;
        public ImageView ivDot;
        public ImageView ivDot2;
        public ImageView ivAdd;

        ExerViewHolder(View itemView) {
            super(itemView);
            btnStart = find(R.id.btn_start);
            tvAll = find(R.id.tv_all);
            tvTime = find(R.id.tv_time);
            tvSubject = find(R.id.tv_subject);
            tvSubjectGroup = find(R.id.tv_subject_group);
            tvNoRecord = find(R.id.tv_no_record);
            llDot = find(R.id.ll_dot);
            llRecord = find(R.id.ll_record);
            line = find(R.id.line);
            ivDot = find(R.id.iv_dot);
            ivDot2 = find(R.id.iv_dot2);
            ivAdd = find(R.id.iv_add);
        }
    }

    /**
     * Only the base fields, when the layout has them. The line block binds no views of its own.
     */
    public static class LineViewHolder extends BlockViewHolder {
        LineViewHolder(View itemView) {
            super(itemView);
        }
    }
}
