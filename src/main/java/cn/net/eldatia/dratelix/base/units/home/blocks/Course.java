/*
 * Fills the home-page course block. The header icon, title and "replace" text come from
 * blocksObject. The course keys for the user's subject are read from the data node and turned into
 * display beans. The block shows two courses at a time, and the replace button moves to the next
 * pair. The static list holds the pair currently bound to the adapter, and the static index holds
 * the start of that pair, so paging survives repeated calls. Tapping a row runs the configured
 * command with that course's number written into its parameter.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.adapter.HomeCourseAdapter;
import cn.net.eldatia.dratelix.base.units.home.model.HomeCourseBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Course {
    /**
     * This list is cleared and refilled on every call. The adapter and the row click handler both
     * read it, so positions refer to the pair currently shown.
     */
    public static List<HomeCourseBean> list = new ArrayList<>();
    public static int index = 0;

    /**
     * 课程资讯页面信息，需要的参数为页面 viewholder,context,blocks的heads
     */
    public static boolean setUI(final HomeHolder.CourseViewHolder holder, final Context context, final JSONObject blocksObject) {
        //课程资讯title部分
        holder.tvReplace.setTextColor(Style.gray2);
        // The icon name is resolved through the app style and tinted gray2, the same color as the
        // replace text.
        String icon = JsonUtil.getJsonData(blocksObject, "icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, holder.ivReplace);

        String title = JsonUtil.getJsonData(blocksObject, "title");
        holder.tvTitle.setText(title);

        //换一换
        String text = JsonUtil.getJsonData(blocksObject, "text");
        holder.tvReplace.setText(text);

        //listView部分
        String currency = JsonUtil.getJsonData(blocksObject, "list.currency");
        final String listText = JsonUtil.getJsonData(blocksObject, "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObject, "list.cmd_click.param");

        boolean isrv = false;
        String mySubject = Pdu.dp.get("p.user.setting.subject");
        // The block's content is a JSON array of course keys stored under the current subject.
        // Each key's details are then read from "p.course." plus that key.
        JSONArray array = Pdu.dp.getJsonArray("p.home_block.course." + mySubject);
        if (array != null) {
            final List<HomeCourseBean> setList = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                String course = array.getString(i);
                JSONObject courseinfo = Pdu.dp.getJsonObject("p.course." + course);
                HomeCourseBean homeCourseBean = new HomeCourseBean();
                // Free courses show the fixed "免费" label. Otherwise the price is the currency text
                // followed by the first case_list entry's amount, so "¥" and "99" give "¥99".
                if (courseinfo.getString("usability").equals("free")) {
                    homeCourseBean.price = "免费";
                } else {
                    JSONArray cased = courseinfo.getJSONArray("case_list");
                    JSONObject jsonObject = cased.getJSONObject(0);
                    String amount = jsonObject.getString("amount");
                    homeCourseBean.price = currency + amount;
                }
                homeCourseBean.img = courseinfo.getString("home_img");
                homeCourseBean.name = courseinfo.getString("name");
                homeCourseBean.no = courseinfo.getString("no");
                String view_number = courseinfo.getString("view_number");
                // The view count and the list text are joined with no separator.
                homeCourseBean.num = view_number + listText;
                setList.add(homeCourseBean);
            }

            //获取数据展示数据，2条数据一页
            list.clear();
            // If the data shrank below the saved index, paging restarts at the first course.
            if (index >= setList.size()) index = 0;
            // At most two courses are taken from index. With five courses and index 4, only the
            // fifth is shown.
            for (int i = index; i < ((index + 2) > setList.size() ? setList.size() : (index + 2)); i++) {
                list.add(setList.get(i));
            }

            if (list.size() > 0) {
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeCourseAdapter homeCourseAdapter = new HomeCourseAdapter(context, list);
                holder.listView.setAdapter(homeCourseAdapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked course's no is written into options.constructParam.no of the
                        // configured parameter JSON, and the command runs with that updated JSON.
                        String dpNew = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position).no);
                        Pdu.cmd.run(context, listCmdType, dpNew);
                    }
                });
                // The replace control appears only when there are more courses than one page of
                // two can show.
                if (setList.size() > 2) {
                    holder.llReplace.setVisibility(View.VISIBLE);
                } else {
                    holder.llReplace.setVisibility(View.GONE);
                }
                isrv = true;
            } else {
                CommonUtil.setRvVisibility(false, holder.llView);
            }
            // Each press moves the index on by two and wraps to 0, then rebuilds the whole block
            // from the data node with a new adapter. Five courses cycle 0, 2, 4, 0.
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index += 2;
                    if (index >= setList.size()) {
                        index = 0;
                    }
                    setUI(holder, context, blocksObject);
                }
            });
        } else {
            // With no course array for the subject, the block is hidden and false is returned.
            CommonUtil.setRvVisibility(false, holder.llView);
        }
        return isrv;
    }
}
