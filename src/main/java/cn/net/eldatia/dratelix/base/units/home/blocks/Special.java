/*
 * Shows the special topic configured for the current subject under
 * "p.home_block.special.<subject>". It fills title, image and summary, then lists its content
 * entries, but only when the topic's area list has "all" or the user's area. Clicking an entry
 * runs a command whose parameter gets an id, a web URL or the entry number, in that order of
 * preference. Returns true only when at least one entry is listed.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.units.home.adapter.HomeSpecialAdapter;
import cn.net.eldatia.dratelix.base.units.home.model.HomeSpecialBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Special {
    public static boolean setUI(HomeHolder.SpecialViewHolder holder, final Context context, JSONObject jsonObject){
        // Starts false and turns true only once entries are found, so a missing or filtered topic
        // reports an empty block.
        boolean flag = false;
        String key = Pdu.dp.get("p.user.setting.subject");
        final JSONObject special = Pdu.dp.getJsonObject("p.home_block.special." + key);
        if (special != null) {
            String title = special.getString("title");
            holder.tvTitle.setText(title);
            String img = special.getString("img");
            // Glide is given the application context so the load is not bound to the view's
            // context lifecycle.
            Glide.with(context.getApplicationContext()).load(img).into(holder.iv);
            String summary = special.getString("summary");
            holder.tvDesc.setText(summary);
            final List<HomeSpecialBean> beans = new ArrayList<HomeSpecialBean>();
            JSONArray content = special.getJSONArray("content");
            String area = Pdu.dp.get("p.user.setting.area");
            // An area list without "all" or the user's area leaves beans empty, so the block is
            // hidden even though title and image were set.
            if (special.getJSONArray("area").contains("all")
                    || special.getJSONArray("area").contains(area)) {
                // Each content entry is copied field by field; its "text" field becomes the bean's
                // desc.
                for (int i = 0; i < content.size(); i++) {
                    HomeSpecialBean bean = new HomeSpecialBean();
                    bean.no = content.getJSONObject(i).getString("no");
                    bean.id = content.getJSONObject(i).getString("id");
                    bean.url = content.getJSONObject(i).getString("url");
                    bean.type = content.getJSONObject(i).getString("type");
                    bean.title = content.getJSONObject(i).getString("title");
                    bean.desc = content.getJSONObject(i).getString("text");
                    beans.add(bean);
                }
            }
            if (beans.size() > 0){
                flag = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeSpecialAdapter adapter = new HomeSpecialAdapter(context, beans, jsonObject);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                        String cmdType = beans.get(position).cmdtype;
                        String param = beans.get(position).param;
                        String typeNo = beans.get(position).typeNo;
                        String no = beans.get(position).no;
                        String id = beans.get(position).id;
                        String url = beans.get(position).url;
                        // Id wins over url, url over no. E.g. an entry with id null and url set
                        // puts the extended URL under "options.constructParam.wv.url".
                        if (id != null) {
                            String newparam =
                                    Pdu.dp.updateNode(param, "options.constructParam."
                                            + typeNo, id);
                            Pdu.cmd.run(context, cmdType, newparam);
                        } else if (url != null) {
                            // Extra query parameters, including the client code, are appended with
                            // "&" onto the entry's URL.
                            String wv_url =
                                    url + "&appkey=YOUR_APP_KEY&clientcode="
                                            + CommonUtil.getclientcode(context.getApplicationContext())
                                            + "&ver=a_2.3.0.8";
                            String newparam =
                                    Pdu.dp.updateNode(param, "options.constructParam." + "wv.url", wv_url);
                            Pdu.cmd.run(context, cmdType, newparam);
                        } else {
                            // Without id or url, the entry number is written under
                            // "options.constructParam." plus the bean's typeNo.
                            String newparam =
                                    Pdu.dp.updateNode(param, "options.constructParam."
                                            + typeNo, no);
                            Pdu.cmd.run(context, cmdType, newparam);
                        }
                    }
                });
            } else {
                CommonUtil.setRvVisibility(false, holder.llView);
            }
        } else {
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return flag;
    }
}
