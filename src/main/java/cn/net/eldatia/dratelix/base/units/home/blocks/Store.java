/*
 * Shows the home product strip as a horizontal RecyclerView. Product numbers come from
 * "p.home_block.products". Each is looked up under "p.store.products.<no>", and numbers with no
 * stored product are skipped. Clicking a product opens the "shop_product" unit for that number.
 * The header button runs the config's command. Returns false, with the view hidden, when no
 * product resolves.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.adapter.HomeStoreAdapter;
import cn.net.eldatia.dratelix.base.units.home.model.HomeCourseBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static boolean setUI(HomeHolder.StoreViewHolder holder, final Context context, JSONObject jsonObject) {
        boolean flag = true;

        String title = JsonUtil.getJsonData(jsonObject, "title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);
        String all_text = JsonUtil.getJsonData(jsonObject, "btn.label");
        holder.tvAll.setText(all_text);
        holder.tvAll.setTextColor(Style.gray2);
        final String gotoType = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.cmdType");
        final String gotoParam = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.param");
        // Currency text from config is prefixed to each amount, e.g. currency "$" and amount "99"
        // give "$99".
        String currency = JsonUtil.getJsonData(jsonObject, "list.currency");

        final List<HomeCourseBean> beans = new ArrayList<>();
        // A missing product list leaves beans empty and hides the block.
        JSONArray home_block = Pdu.dp.getJsonArray("p.home_block.products");
        if (home_block != null) {
            for (int i = 0; i < home_block.size(); i++) {
                String pno = home_block.getString(i);
                JSONObject store = Pdu.dp.getJsonObject("p.store.products." + pno);
                if (store == null) {
                    continue;
                }
                HomeCourseBean homeCourseBean = new HomeCourseBean();
                homeCourseBean.img = store.getString("home_img");
                homeCourseBean.name = store.getString("name");
                homeCourseBean.no = store.getString("no");
                homeCourseBean.price = currency + store.getString("amount");
                beans.add(homeCourseBean);
            }

        }

        // Only resolved products count, so a list whose numbers all lack store entries also hides
        // the block.
        if (beans.size() > 0) {
            CommonUtil.setRvVisibility(true, holder.llView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            final HomeStoreAdapter adapter = new HomeStoreAdapter(context, beans);

            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // The product number is wrapped by genParam and sent as an "openUnit" click
                    // event for "shop_product".
                    String clickEventJson =
                            CommonUtil.genClickEventJson("shop_product", genParam(beans.get(position).no), "");
                    Pdu.cmd.run(context, "openUnit", clickEventJson);
                }
            });
        } else {
            CommonUtil.setRvVisibility(false, holder.llView);
            flag = false;

        }

        // The header button is bound even when the strip is hidden.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, gotoType, gotoParam);
            }
        });

        return flag;
    }

    /**
     * Builds {"constructParam":{"no":productno}} for the product unit.
     */
    private static JSONObject genParam(String productno) {
        Map<String, Object> constructParam = new HashMap<>();
        constructParam.put("no", productno);
        JSONObject param = new JSONObject();
        param.put("constructParam", new JSONObject(constructParam));
        return param;
    }
}
