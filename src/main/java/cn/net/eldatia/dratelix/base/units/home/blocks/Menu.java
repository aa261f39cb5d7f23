/*
 * Builds the home menu block from the p.menu JSON list. It parses the list into beans, keeps those
 * for "all" or the current subject, and shows them in a RecyclerView as a horizontal row or a
 * five-column grid. The adapter lives in an instance field and is reused on later calls. Each call
 * installs a click listener that turns the tapped bean's click data into a Pdu.cmd command.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.units.home.adapter.HorizontalTagAdapter;
import cn.net.eldatia.dratelix.base.units.home.model.HomeMenuNewBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import java.util.List;

public class Menu {
    /**
     * The adapter is attached to the holder's RecyclerView only when first created, so one Menu
     * instance must stay with one holder.
     */
    HorizontalTagAdapter adapter = null;

    public boolean setUI(final HomeHolder.MenuViewHolder holder, final Context context, String style) {
        LinearLayout rvView = holder.llView;
        //获取模块对应的内容
        String menu = Pdu.dp.get("p.menu");
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        //使用fastJson将Json解析成bean集合
        final List<HomeMenuNewBean> homeMenuBeans = JsonUtil.toJSONArray(menu, HomeMenuNewBean.class);
        //只保留科目为all或当前科目的菜单
        if (homeMenuBeans != null) {
            // Removing at i shifts later items left, so i steps back to recheck the same index.
            // For example, [all, physics, math] with subject math removes physics at index 1 and
            // then checks math at index 1.
            for (int i = 0; i < homeMenuBeans.size(); i++) {
                if (homeMenuBeans.get(i).getSubject_key().contains("all") || homeMenuBeans.get(i).getSubject_key().contains(subjectKey)) {

                } else {
                    homeMenuBeans.remove(i);
                    i--;
                }
            }
            // Returns true only when at least one bean remains; an empty result or a null parse
            // hides the block and returns false.
            if (homeMenuBeans.size() == 0) {
                CommonUtil.setRvVisibility(false, rvView);
            } else {
                CommonUtil.setRvVisibility(true, rvView);
                if (style.equals("roll")) {
                    //横向排列
                    if (adapter == null) {
                        // In the row style, the layout manager and the wrap-content params with
                        // 15dp vertical margins are set only on first creation; later calls just
                        // swap the data.
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.recyclerView.setLayoutManager(mLinearLayoutManager);
                        adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                        holder.recyclerView.setAdapter(adapter);
                        //设置布局的宽度和高度
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                        lp.setMargins(0, DensityUtil.dp2px(context, 15), 0, DensityUtil.dp2px(context, 15));
                        holder.recyclerView.setLayoutParams(lp);
                    } else {
                        adapter.setData(homeMenuBeans);
                    }

                } else {
                    //表格
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                    // In the grid style, a new five-column manager is set on every call, and the
                    // params add 10dp side margins.
                    holder.recyclerView.setLayoutManager(gridLayoutManager);
                    if (adapter == null) {
                        adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                        holder.recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setData(homeMenuBeans);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                    lp.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 10),
                            DensityUtil.dp2px(context, 15));
                    holder.recyclerView.setLayoutParams(lp);
                }
                //设置点击事件
                adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int posi) {
                        //解析json
                        HomeMenuNewBean bean = homeMenuBeans.get(posi);
                        // posi indexes the filtered list from this call. CommonUtil merges the
                        // unit key, options and action into the JSON parameter for the bean's
                        // command type.
                        String cmdType = bean.getClick().getCmdType();
                        String buildParam = bean.getClick().getParam().getUnitKey();
                        String options = bean.getClick().getParam().options;
                        String action = bean.getClick().getParam().action;
                        String json = CommonUtil.genClickEventJson(buildParam, options, action);
                        LogUtil.e("  unitKey  " + buildParam);
                        Pdu.cmd.run(context, cmdType, json);
                    }
                });
                return true;
            }

        } else {
            //隐藏模块
            CommonUtil.setRvVisibility(false, rvView);
        }
        return false;
    }
}
