/*
 * Renders the home screen as a RecyclerView of blocks listed in a JSON array. Each element's
 * "blockID" is mapped to a view type by HomeHolder, which also creates the holders. Binding
 * dispatches on holder class to a block's setUI, passing that block's section of configObject, and
 * keeps the returned flag in the shared visiable field. A later separator row reads that flag to
 * decide whether to show itself. setKey must run before blocks that read configObject are bound.
 */
package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.home.blocks.Adavertis;
import cn.net.eldatia.dratelix.base.units.home.blocks.Course;
import cn.net.eldatia.dratelix.base.units.home.blocks.ExerChapter;
import cn.net.eldatia.dratelix.base.units.home.blocks.Line;
import cn.net.eldatia.dratelix.base.units.home.blocks.Menu;
import cn.net.eldatia.dratelix.base.units.home.blocks.News;
import cn.net.eldatia.dratelix.base.units.home.blocks.Processs;
import cn.net.eldatia.dratelix.base.units.home.blocks.QuestionSet;
import cn.net.eldatia.dratelix.base.units.home.blocks.Special;
import cn.net.eldatia.dratelix.base.units.home.blocks.Store;
import cn.net.eldatia.dratelix.base.units.home.blocks.Wrong;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * 主页适配器
 */

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity for the advert and process blocks, which cast it. A failed cast is
     * caught and logged like any other bind error.
     */
    Context context;
    JSONArray array;
    String key;
    JSONObject configObject;
    RecyclerView rv;
    /**
     * Shared across binds, it holds the result of the most recently bound block rather than a
     * value looked up by position. It starts true, so a line bound first is shown.
     */
    boolean visiable = true;
    /**
     * One HomeHolder serves both getItemViewType and onCreateViewHolder, so both use the same
     * blockID-to-type mapping.
     */
    HomeHolder holder;
    /**
     * The menu block is an instance kept for the adapter's life, while the other blocks are called
     * through static setUI methods.
     */
    Menu menuModel;

    public HomeAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
        holder = new HomeHolder(context);
        menuModel = new Menu();
    }

    /**
     * Parses the config string once, so every later bind reads the parsed object. If this is never
     * called, configObject stays null and each config-reading bind throws, which is logged.
     */
    public void setKey(String key, String configObject, RecyclerView rv) {
        this.key = key;
        this.configObject = JsonUtil.toJSONObject(configObject);
        this.rv = rv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject json = array.getJSONObject(position);
        // Only the menu block uses options. It passes its "overflow" value, or "" when the element
        // has no options object.
        JSONObject options = json.getJSONObject("options");
        if (holder instanceof HomeHolder.AdvertisViewHolder) {//广告
            // Each block bind is wrapped so that one failing block is logged, not fatal. On
            // failure visiable keeps its earlier value.
            try {
                visiable = Adavertis.setUI((HomeHolder.AdvertisViewHolder) holder, (Activity) context);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.MenuViewHolder) {
            try {
                visiable = menuModel.setUI((HomeHolder.MenuViewHolder) holder, context, options != null ? options.getString("overflow") : "");
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ProcessViewHolder) {
            try {
                visiable = Processs.setUI((HomeHolder.ProcessViewHolder) holder, (Activity) context, key, configObject.getJSONObject("blocks_process"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.QuestionSetViewHolder) {
            try {
                visiable = QuestionSet.setUI((HomeHolder.QuestionSetViewHolder) holder, context, configObject.getJSONObject("blocks_question_set"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.CourseViewHolder) {
            try {
                visiable = Course.setUI((HomeHolder.CourseViewHolder) holder, context, configObject.getJSONObject("blocks_course"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.StoreViewHolder) {
            try {
                visiable = Store.setUI((HomeHolder.StoreViewHolder) holder, context, configObject.getJSONObject("blocks_store"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.WrongsViewHolder) {
            try {
                visiable = Wrong.setUI((HomeHolder.WrongsViewHolder) holder, context, configObject.getJSONObject("blocks_wrongs"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.SpecialViewHolder) {
            try {
                visiable = Special.setUI((HomeHolder.SpecialViewHolder) holder, context, configObject.getJSONObject("blocks_special"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.NewsViewHolder) {//公告
            try {
                visiable = News.setUI((HomeHolder.NewsViewHolder) holder, context, configObject.getJSONObject("blocks_news"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ExerViewHolder) {
            try {
                visiable = ExerChapter.setUI((HomeHolder.ExerViewHolder) holder, context, configObject.getJSONObject("blocks_exer_chapter"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.LineViewHolder) {
            // The separator gets the shared flag plus the RecyclerView, its position and the full
            // array, so it can act on its neighbours. Its bind is not wrapped in try.
            Line.setVisiable((HomeHolder.LineViewHolder) holder, visiable, rv, position, array);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes only from "blockID". Unknown IDs are resolved by HomeHolder.getType.
        JSONObject json = array.getJSONObject(position);
        String typeId = json.getString("blockID");
        return holder.getType(typeId);
    }

    @Override
    public int getItemCount() {
        // The item count follows the array passed to the constructor, and that array must not be
        // null.
        return array.size();
    }



    /**
     * Held for callers that want the banner view through OnBannerStart.
     */
    OnBannerStartListener startListener;

    public void setOnBannerStartListener(OnBannerStartListener startListener){
        this.startListener = startListener;
    }

    public interface OnBannerStartListener{
        void OnBannerStart(MZBannerView banner);
    }

}
