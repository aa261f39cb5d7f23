/*
 * Fills the home news block. It sets the title and "more" label from the block JSON, then reads
 * the news list for the user's subject group from Pdu.dp. Items whose area list holds "all" or the
 * user's area are shown in a ListView. Tapping an item rewrites the list command's parameter with
 * that item's url, while the more label runs its button command unchanged. The result tells
 * whether any news was shown.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.adapter.HomeNewsAdapter;
import cn.net.eldatia.dratelix.base.units.home.model.HomeNewsBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class News {
    public static boolean setUI(final HomeHolder.NewsViewHolder holder, final Context context, JSONObject jsonObject) {
        //设置字体颜色
        holder.tvAll.setTextColor(Style.gray2);
        //从json中取值
        String title = jsonObject.getString("title");
        String all = JsonUtil.getJsonData(jsonObject, "btn.label");
        final String cmdType = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.param");

        String textNum = JsonUtil.getJsonData(jsonObject, "list.text");
        final String cmdTypeNum = JsonUtil.getJsonData(jsonObject, "list.cmd_click.cmdType");
        final String paramNum = JsonUtil.getJsonData(jsonObject, "list.cmd_click.param");

        holder.tvTitle.setText(title);
        //查看更多信息
        holder.tvAll.setText(all);

        String area = Pdu.dp.get("p.user.setting.area");
        String grade = Pdu.dp.get("p.user.setting.subjectgroup");
        //再从数据库中取
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.home_block.news." + grade);

        boolean flag = false;
        // A null array leaves the block's visibility as it was, and the method returns false.
        if (jsonArray != null) {
            final List<HomeNewsBean> list = new ArrayList<>();
            //写入数据
            for (int i = 0; i < jsonArray.size(); i++) {
                //遍历数组
                JSONObject object = jsonArray.getJSONObject(i);
                // Each item needs an area array; "all" matches every user area.
                if (object.getJSONArray("area").contains("all") || object.getJSONArray("area").contains(area)) {
                    //如果包含则获取各数值
                    HomeNewsBean bean = new HomeNewsBean();
                    bean.tag = object.getString("tag");
                    bean.time = object.getString("time");
                    bean.title = object.getString("title");
                    bean.url = object.getString("url");
                    // list.text is appended as a suffix to the count, e.g. number "12" and text "
                    // reads" give "12 reads".
                    bean.number = object.getString("number") + textNum;

                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                flag = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                //设置适配器
                HomeNewsAdapter adapter = new HomeNewsAdapter(context, list);
                holder.listView.setAdapter(adapter);
                //设置点击事件
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        //获取指定新闻的url，写入命令参数

                        String url = list.get(i).url + "&appkey=YOUR_APP_KEY&clientcode=" + CommonUtil.getclientcode(context.getApplicationContext())+"&ver=a_2.3.0.8";
                        Log.e("TAG", "onItemClick: " + url);
                        // The stored url gets fixed query parameters and the client code appended,
                        // starting with '&'. The result replaces options.constructParam.wv.url in
                        // the list command parameter.
                        String json = Pdu.dp.updateNode(paramNum, "options.constructParam.wv.url", url);
                        Pdu.cmd.run(context, cmdTypeNum, json);

                    }
                });
            } else {
                //没有数据时，隐藏布局
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        }
        //查看更多事件
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            // Installed on every call, whether the news array is null, empty or filled.
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, cmdType, param);
            }
        });
        return flag;
    }
}
