/*
 * Fills the home-page exercise block. It reads labels and click commands from the block JSON, then
 * looks up the user's last exercised chapter for the current subject in Pdu.dp. If that record
 * exists, setRecord lays it out; otherwise setNorecord lays out the subject's first chapter. Both
 * helpers take chapter and sub-chapter names from the p.point.<subject> array and use the same two
 * layouts: a two-line group and sub-chapter view when both names are found, and a one-line chapter
 * view otherwise. setUI then installs the start and view-all click handlers.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ExerChapter {

    /**
     * Always returns true, so the block is shown with or without a record. The JsonUtil lookups
     * below use dotted paths into the block JSON; the final locals are captured by the listeners,
     * which therefore use this call's values.
     */
    public static boolean setUI(final HomeHolder.ExerViewHolder holder, final Context context, JSONObject jsonObject) {
        String title = jsonObject.getString("title");

        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);
        //获取json中内容
        final String beginLabel = JsonUtil.getJsonData(jsonObject, "content.btn_right.label_begin");
        final String continueLabel = JsonUtil.getJsonData(jsonObject, "content.btn_right.label_continue");
        final String conCmdType = JsonUtil.getJsonData(jsonObject, "content.btn_right.cmd_click.cmdType");
        final String conParam = JsonUtil.getJsonData(jsonObject, "content.btn_right.cmd_click.param");
        String text = JsonUtil.getJsonData(jsonObject, "content.text");
        final String allLabel = JsonUtil.getJsonData(jsonObject, "content.btn_bottom.label");
        final String allCmdType = JsonUtil.getJsonData(jsonObject, "content.btn_bottom.cmd_click.cmdType");
        final String allParam = JsonUtil.getJsonData(jsonObject, "content.btn_bottom.cmd_click.param");
        //继续
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);
        //时间
        holder.tvTime.setTextColor(Style.gray9);
        //科目
        holder.tvSubject.setTextColor(Style.gray2);
        //科目组
        holder.tvSubjectGroup.setTextColor(Style.black1);
        //当前科目
        final String subject = Pdu.dp.get("p.user.setting.subject");
        //从记录里取知道subject的最近做到的章节
        final JSONObject node = Pdu.dp.getJsonObject("p.user.record.exercise.chapter." + subject);

        // flag always equals node != null. It is copied into finalFlag because it is reassigned
        // here, and an anonymous listener can only capture effectively final locals.
        boolean flag = false;
        //根据是否有记录设置界面
        if (node != null) {
            flag = true;
            setRecord(holder, context, subject, node);
            holder.btnStart.setText(continueLabel);
            // The bottom label and its theme color are set only when a record exists; without one,
            // tvAll keeps whatever text and color it already had.
            holder.tvAll.setText(allLabel);
            holder.tvAll.setTextColor(Style.themeA1);
        } else {
            setNorecord(holder, context, subject);
            holder.btnStart.setText(beginLabel);
        }
        //查看全部
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the bottom-button command with its parameter unchanged, with or without a
                // record.
                Pdu.cmd.run(context, allCmdType, allParam);
            }
        });
        final boolean finalFlag = flag;
        //继续练习
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果有记录，继续上次的章节
                if (finalFlag) {
                    // Resumes at the recorded point. The node's point goes into
                    // options.constructParam.point of the right-button parameter JSON, and the
                    // returned string becomes the command parameter.
                    String param = Pdu.dp.updateNode(conParam, "options.constructParam.point", node.getString("point"));
                    Pdu.cmd.run(context, conCmdType, param);
                } else {
                    // Without a record, the start point is the first child of the first chapter,
                    // or the first chapter itself when it has no children. For example,
                    // [{key:"c1",child:[{key:"c1a"}]}] gives "c1a" and [{key:"c1",child:[]}] gives
                    // "c1". The array is read at click time, not at bind time.
                    JSONObject json = Pdu.dp.getJsonArray("p.point." + subject).getJSONObject(0);
                    JSONArray array = json.getJSONArray("child");
                    String key = "";
                    if (array.size() > 0) {
                        key = array.getJSONObject(0).getString("key");
                    } else {
                        key = json.getString("key");
                    }
                    String param = Pdu.dp.updateNode(conParam, "options.constructParam.point", key);
                    Pdu.cmd.run(context, conCmdType, param);
                }
            }
        });

        return true;
    }

    /**
     * object must carry time and point, where point is either a chapter key or a child key from
     * p.point.<subject>. name gets the child's name and name_cz the chapter's name, and which of
     * them is found picks the layout below.
     */
    private static void setRecord(HomeHolder.ExerViewHolder holder, Context context, String subject, JSONObject object) {
        String name = "";
        //获取最近做的查看时间和章节
        String time = object.getString("time");
        String point = object.getString("point");

        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        holder.tvAll.setVisibility(View.VISIBLE);

        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable icon = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
        holder.ivAdd.setImageDrawable(icon);

        holder.line.setBackgroundColor(Style.themeA1);
        Drawable background = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(background);
        JSONArray array = Pdu.dp.getJsonArray("p.point." + subject);
        //查找对应章节的名字
        String name_cz = "";
        // Searches chapters and their child lists for point. A chapter match sets only name_cz. A
        // child match sets name_cz to the parent chapter's name and name to the child's; the inner
        // break leaves only the child loop.
        for (int i = 0; i < array.size(); i++) {
            JSONObject temp = array.getJSONObject(i);
            if (temp.getString("key").equals(point)) {
                name_cz = temp.getString("name");
                break;
            } else {
                // Each chapter needs a child array, even an empty one, since its size is read
                // directly.
                JSONArray jsonArray = temp.getJSONArray("child");
                for (int j = 0; j < jsonArray.size(); j++) {
                    JSONObject object2 = jsonArray.getJSONObject(j);
                    if (object2.getString("key").equals(point)) {
                        name_cz = temp.getString("name");
                        name = object2.getString("name");
                        break;
                    }
                }
            }
        }
        // With no match name_cz stays empty and the group text is left as it was.
        if (!name_cz.equals("")) {
            holder.tvSubjectGroup.setText(name_cz);
        }

        // Two-line layout for a child-level record: the group name sits above the child name, the
        // line is 20dp tall, and the dot row gets a 10dp top margin.
        if (!name.equals("") && !name_cz.equals("")) {

            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);


            Drawable background2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(background2);

            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            lp3.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(lp3);

            holder.tvSubject.setTextColor(Style.gray2);
        } else {
            //真正的总章节名

            holder.tvSubject.setText(name_cz);
            // One-line layout for a chapter-level record: tvSubject shows the chapter name in
            // black. The group label, line and add icon become INVISIBLE, so they keep their
            // space. The dot uses the tinted level_null drawable with no top margin, and the line
            // height drops to 16dp.
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);

            Drawable background2 = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null), Style.themeA1);
            holder.ivDot.setImageDrawable(background2);


            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            lp3.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(lp3);
            holder.tvSubject.setTextColor(Style.black1);
        }
        //设置最近做题的日期
        holder.tvTime.setText(time);
        // The record's time string is shown exactly as stored.
        holder.tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same layout rules as setRecord, but takes the names from the first chapter and
     * its first child, the same point the start button picks without a record. The point array
     * must be non-empty, since element 0 is read directly.
     */
    private static void setNorecord(HomeHolder.ExerViewHolder holder, Context context, String subject) {
        String name = "";

        //决定背景是否显示
        holder.llDot.setVisibility(View.VISIBLE);
        holder.llRecord.setVisibility(View.VISIBLE);
        //是否显示查看全部
        holder.tvAll.setVisibility(View.VISIBLE);

        holder.ivDot2.setVisibility(View.GONE);
        holder.tvNoRecord.setVisibility(View.GONE);

        Drawable icon = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
        holder.ivAdd.setImageDrawable(icon);

        holder.line.setBackgroundColor(Style.themeA1);

        Drawable background = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.ivDot.setImageDrawable(background);
        //科目组为当前的科目
        JSONArray array = Pdu.dp.getJsonArray("p.point." + subject);
        JSONObject json = array.getJSONObject(0);

        String name_cz = json.getString("name");
        JSONArray jsonArray = json.getJSONArray("child");
        // An empty child list leaves name empty, which selects the one-line chapter layout below.
        if (jsonArray.size() > 0) {
            name = jsonArray.getJSONObject(0).getString("name");
        }
        //设置章节组名
        if (!name_cz.equals("")) {
            holder.tvSubjectGroup.setText(name_cz);
        }
        //判断是否还有章节，或是科目组只有子章节
        if (!name.equals("") && !name_cz.equals("")) {


            holder.tvSubject.setVisibility(View.VISIBLE);
            holder.tvSubject.setText(name);
            holder.tvSubjectGroup.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, DensityUtil.dp2px(context, 10), 0, 0);
            holder.llDot.setLayoutParams(lp);

            Drawable background2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.ivDot.setImageDrawable(background2);

            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            lp3.height = DensityUtil.dp2px(context, 20);
            holder.line.setLayoutParams(lp3);
            holder.tvSubject.setTextColor(Style.gray2);
        } else {
            holder.tvSubject.setText(name_cz);
            holder.tvSubjectGroup.setVisibility(View.INVISIBLE);
            holder.line.setVisibility(View.INVISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.llDot.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            holder.llDot.setLayoutParams(lp);

            Drawable background2 = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.level_null, null), Style.themeA1);
            holder.ivDot.setImageDrawable(background2);

            LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
            lp3.height = DensityUtil.dp2px(context, 16);
            holder.line.setLayoutParams(lp3);

            holder.tvSubject.setTextColor(Style.black1);
        }

        // GONE removes the time row's space, as there is no record date to show.
        holder.tvTime.setVisibility(View.GONE);
    }
}
