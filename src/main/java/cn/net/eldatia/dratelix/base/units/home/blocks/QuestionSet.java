/*
 * Shows the recommended question sets for the current subject as a grid. It scans every entry
 * under "p.question_set" and keeps those flagged recommend "1" whose subject_key list contains the
 * subject. Each grid cell runs the config's list command with that set's number injected. The
 * header button runs its own command. Returns false, with the view hidden, when nothing matches.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.units.home.adapter.HomeQuestionSetAdapter;
import cn.net.eldatia.dratelix.base.units.home.model.HomeQuestionSetBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class QuestionSet {
    public static boolean setUI(final HomeHolder.QuestionSetViewHolder holder, final Context context, JSONObject jsonObject) {
        boolean flag = true;
        String title = JsonUtil.getJsonData(jsonObject, "title");
        holder.tvTitle.setText(title);
        String name = JsonUtil.getJsonData(jsonObject, "btn.label");
        holder.tvAll.setText(name);
        final String cmdType = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(jsonObject, "btn.cmd_click.param");
        final String listCmdType = JsonUtil.getJsonData(jsonObject, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(jsonObject, "list.cmd_click.param");

        final List<HomeQuestionSetBean> list = new ArrayList<>();
        String subject = Pdu.dp.get("p.user.setting.subject");
        // The stored map is walked by key with org.json, and each value is re-parsed with fastjson
        // for the field checks.
        String question_set = Pdu.dp.get("p.question_set");
        try {
            org.json.JSONObject jsonObject2 = new org.json.JSONObject(question_set);
            Iterator<String> sIterator = jsonObject2.keys();
            while (sIterator.hasNext()) {
                // 获得key
                String key = sIterator.next();
                JSONObject questions = JsonUtil.toJSONObject(jsonObject2.getString(key));
                // A set is shown only when both the recommend flag is "1" and the current subject
                // appears in its subject_key array.
                if (questions.getString("recommend").equals("1")) {
                    if (questions.getJSONArray("subject_key").contains(subject)) {
                        HomeQuestionSetBean bean = new HomeQuestionSetBean();
                        bean.img = questions.getString("img");
                        bean.no = questions.getString("no");
                        list.add(bean);
                    }
                }
            }
            // An empty result hides the block and returns false.
            if (list.size() > 0) {
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeQuestionSetAdapter adapter = new HomeQuestionSetAdapter(context, list);
                holder.gridView.setAdapter(adapter);
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String no = list.get(position).no;
                        // Writes the clicked set's number into "options.constructParam.no" of the
                        // list command parameter before running it.
                        String newparam = Pdu.dp.updateNode(listParam, "options.constructParam.no", no);
                        Pdu.cmd.run(context, listCmdType, newparam);
                    }
                });
            } else {
                CommonUtil.setRvVisibility(false, holder.llView);
                flag = false;
            }
        } catch (JSONException e) {
            flag = false;
            e.printStackTrace();
        }

        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdType, param);
            }
        });
        return flag;
    }
}
