/*
 * Builds the home page progress block. It shows a ring with the share of questions done for the
 * current subject, a four-cell grid of counts for wrong, favorited and noted questions and
 * question sets, and a suggestion row. The suggestion comes from the data store or, when that
 * value is empty, from an API request. setUI calls the private helpers in turn. Every click target
 * runs a Pdu.cmd command whose type and parameter come from the block's JSON config or the
 * suggestion JSON. The subject key read from "p.user.setting.subject" selects both the question
 * sets and the chapter progress used.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.NoteChapterBean;
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.adapter.HomeProcessAdapter;
import cn.net.eldatia.dratelix.base.units.home.model.HomeProcessBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Processs {
    /**
     * Fills the block in a fixed order: ring, grid from "area_overview", suggestion, then subject
     * name and the two click targets. It always returns true, so unlike the other blocks its
     * result never reports an empty block.
     */
    public static boolean setUI(final HomeHolder.ProcessViewHolder holder, final Activity context, String areakey, JSONObject jsonObject) {
        boolean flag = true;
        //科目key
        String key = Pdu.dp.get("p.user.setting.subject");
        //题集
        List<QuestionSetBean> questionSet = CommonUtil.getEnableQuestionSetList(key);
        //学习进度和环形进度条颜色
        setProcess(holder, context, questionSet, key);
        //设置九宫格布局
        setGridView(holder, context, questionSet, jsonObject.getJSONObject("area_overview"));
        setSuggest(holder,context,areakey);


        // With no current subject, the course name, replace icon and its click handler are left
        // unbound; the ring click below is still set.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            holder.tvCourse.setText(subject.name);

            String icon_replace = JsonUtil.getJsonData(jsonObject, "area_process.btn.icon");
            // The icon name from config is turned into an icon string by the app style, then drawn
            // tinted gray2.
            String iconStr = SkbApp.style.iconStr(icon_replace);
            CommonUtil.bindImgWithColor(iconStr, Style.gray2, holder.ivReplace);

            //学习进度
            final String gotoType_replace = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.cmdType");
            final String gotoParam_replace = JsonUtil.getJsonData(jsonObject, "area_process.btn.cmd_click.param");
            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Pdu.cmd.run(context, gotoType_replace, gotoParam_replace);
                }
            });
        }

        // The ring's click uses the "area_left" command, separate from the replace button's
        // command.
        final String gotoType_process = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.cmdType");
        final String gotoParam_process = JsonUtil.getJsonData(jsonObject, "area_process.area_left.cmd_click.param");
        holder.dashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, gotoType_process, gotoParam_process);
            }
        });
        return flag;
    }

    /**
     * 设置学习进度和环形进度条颜色
     *
     * @param holder
     * @param context
     * @param questionSet 题集
     * @param key
     */
    private static void setProcess(final HomeHolder.ProcessViewHolder holder, Context context, List<QuestionSetBean> questionSet, String key) {
        // Stays 0 unless chapter progress for the subject is stored, because the percentage is
        // only computed inside that branch.
        int pro = 0;
        //设置环形进度条颜色
        holder.dashView.setFirstProgressColor(Style.themeA1);
        holder.dashView.setFirstProgressWidth(1f);
        holder.dashView.setMaxProgressColor(Style.gray4);
        holder.dashView.setMaxProgressWidth(1f);
        holder.dashView.setDotColor(Style.themeA1);
        holder.dashView.setDotDiameter(4f);

        int questiontotal = 0;
        int done = 0;
        String subjectGroup = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONObject charpterSubject = JsonUtil.toJSONObject(Pdu.dp.get("p.subject"));
        // Adds the totals and done counts of every enabled question set for the subject.
        for (int i = 0; i < questionSet.size(); i++) {
            QuestionSetBean questionSetBean = questionSet.get(i);
            questiontotal += questionSetBean.questiontotal;
            done += questionSetBean.done;
        }
        // A match inside a child list sets isFind so the next outer pass stops. A top-level match
        // breaks directly. E.g. group [{key:A, child:[{key:B}]}] with key B: the inner loop adds
        // B's questiontotal and the outer loop ends.
        boolean isFind = false;
        if (charpterSubject != null) {
            JSONArray group = charpterSubject.getJSONArray(subjectGroup);
            for (int i = 0; i < group.size(); i++) {
                if (isFind) break;
                JSONObject subjectJson = group.getJSONObject(i);
                if (TextUtils.equals(key, subjectJson.getString("key"))) {
                    questiontotal += subjectJson.getIntValue("questiontotal");
                    break;
                }
                JSONArray child = subjectJson.getJSONArray("child");
                for (int i1 = 0; i1 < child.size(); i1++) {
                    JSONObject subjectJson1 = child.getJSONObject(i1);
                    if (TextUtils.equals(key, subjectJson1.getString("key"))) {
                        questiontotal += subjectJson1.getIntValue("questiontotal");
                        isFind = true;
                        break;
                    }
                }
            }
        }
        // Chapter progress for the subject adds its done count to the question set done counts.
        JSONObject subjectjson = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.subject." + key));
        if (subjectjson != null) {
            int subjectDone = subjectjson.getIntValue("done");
            done += subjectDone;
            // Rounds to the nearest percent: done 37 of 80 gives 3700/80 = 46.25, plus 0.5 is
            // 46.75, cast to 46.
            pro = (int) (done * 100f / questiontotal + 0.5f);
        }
        // Caps the ring at 100 percent when done exceeds the total.
        pro = pro <= 100 ? pro : 100;
        holder.dashView.setFirstProgress(pro);
    }

    /**
     * 设置学习进度九宫格布局
     *
     * @param holder
     * @param context
     * @param questionSet 题集
     * @param o           接口数据
     */
    private static void setGridView(final HomeHolder.ProcessViewHolder holder, Context context, List<QuestionSetBean> questionSet, JSONObject o) {
        //收藏总题数
        int total = 0;
        //笔记总题数目
        int notetotal = 0;

        // Note count is noted questions across question sets plus the separate notes count from
        // get_SCnote.
        List<QuestionSetBean> NWFAlldatanote = CommonUtil.get_NWFdata("mynote");
        int questionNum = 0;
        //题集笔记
        for (int j = 0; j < NWFAlldatanote.size(); j++) {
            QuestionSetBean questionSetBean = NWFAlldatanote.get(j);
            questionNum += questionSetBean.noted;
        }
        notetotal = questionNum;
        //笔记
        notetotal += CommonUtil.get_SCnote();

        // Favorite count is favorited questions across question sets plus the count from
        // get_SCdata.
        List<QuestionSetBean> collectionAlldatafavorited = CommonUtil.get_NWFdata("favorited");
        int collectionNum = 0;
        //题集收藏
        for (int j = 0; j < collectionAlldatafavorited.size(); j++) {
            QuestionSetBean questionSetBean = collectionAlldatafavorited.get(j);
            collectionNum += questionSetBean.favorited;
        }
        total = collectionNum;
        //收藏
        total += CommonUtil.get_SCdata();

        int quest = questionSet.size();

        //错题
        List<QuestionSetBean> AllwrongData = CommonUtil.get_NWFdata("wrong");
        int wrongNum = 0;
        //题集错题
        for (int j = 0; j < AllwrongData.size(); j++) {
            QuestionSetBean questionSetBean = AllwrongData.get(j);
            wrongNum += questionSetBean.wrong;
        }
        //章节错题
        NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
        if (noteChapterBean != null) {
            wrongNum += noteChapterBean.wrong;
        }
        int wrong_total = wrongNum;

        String text = JsonUtil.getJsonData(o, "wrongs.text");
        String label = JsonUtil.getJsonData(o, "wrongs.btn.label");
        String cmdType = JsonUtil.getJsonData(o, "wrongs.btn.cmd_click.cmdType");
        String param = JsonUtil.getJsonData(o, "wrongs.btn.cmd_click.param");
        String text1 = JsonUtil.getJsonData(o, "favorite.text");
        String label1 = JsonUtil.getJsonData(o, "favorite.btn.label");
        String cmdType1 = JsonUtil.getJsonData(o, "favorite.btn.cmd_click.cmdType");
        String param1 = JsonUtil.getJsonData(o, "favorite.btn.cmd_click.param");
        String text2 = JsonUtil.getJsonData(o, "note.text");
        String label2 = JsonUtil.getJsonData(o, "note.btn.label");
        String cmdType2 = JsonUtil.getJsonData(o, "note.btn.cmd_click.cmdType");
        String param2 = JsonUtil.getJsonData(o, "note.btn.cmd_click.param");
        String text3 = JsonUtil.getJsonData(o, "question_set.text");
        String label3 = JsonUtil.getJsonData(o, "question_set.btn.label");
        String cmdType3 = JsonUtil.getJsonData(o, "question_set.btn.cmd_click.cmdType");
        String param3 = JsonUtil.getJsonData(o, "question_set.btn.cmd_click.param");

        // Cells are always built in the order wrong, favorite, note, question set; the click
        // handler indexes this list by position, so the adapter must keep that order.
        final List<HomeProcessBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            HomeProcessBean bean = new HomeProcessBean();
            switch (i) {
                case 0:
                    bean.title = label;
                    // num joins the count with the config text, e.g. count 12 and text "items"
                    // give "12items".
                    bean.num = wrong_total + text;
                    bean.cmdtype = cmdType;
                    bean.cmdparam = param;
                    break;
                case 1:
                    bean.title = label1;
                    bean.num = total + text1;
                    bean.cmdtype = cmdType1;
                    bean.cmdparam = param1;
                    break;
                case 2:
                    bean.title = label2;
                    bean.num = notetotal + text2;
                    bean.cmdtype = cmdType2;
                    bean.cmdparam = param2;
                    break;
                case 3:
                    bean.title = label3;
                    bean.num = quest + text3;
                    bean.cmdtype = cmdType3;
                    bean.cmdparam = param3;
                    break;
            }
            list.add(bean);
        }
        HomeProcessAdapter adapter = new HomeProcessAdapter(context, list);
        holder.gridView.setAdapter(adapter);
        // The grid click runs the command stored on the cell at that position.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Pdu.cmd.run(context, list.get(position).cmdtype, list.get(position).cmdparam);
            }
        });
    }

    //建议
    private static void setSuggest(final HomeHolder.ProcessViewHolder holder, final Activity context, String areakey){
        // The start button gets fixed styling before any suggestion text arrives.
        holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
        holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
        holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
        holder.btnStart.setTextColor(Style.themeA1);

        // A stored suggestion is used directly; only an empty value triggers the "get_suggest"
        // request for this area.
        String suggest = Pdu.dp.get("p.user.suggest");
        if (TextUtils.isEmpty(suggest)) {
            Api api = new Api(areakey, "get_suggest", "", new ApiCallBack() {
                @Override
                public void onResponse(String msg, boolean ok) {
                    // On success the suggestion is re-read from the data store key rather than
                    // parsed from msg.
                    if (ok) {
                        String suggestJsonData = Pdu.dp.get("p.user.suggest");
                        initSuggest(suggestJsonData, holder,context);
                    }
                }

                @Override
                public void onError(String msg) {

                }
            }, context);
            api.request();
        } else {
            initSuggest(suggest, holder,context);
        }
    }

    private static void initSuggest(String suggest, final HomeHolder.ProcessViewHolder holder,final Context context) {
        // Title, description, button text and the button's command all come from one suggestion
        // JSON.
        JSONObject suggestJsonData = JsonUtil.toJSONObject(suggest);

        final String gotoType = JsonUtil.getJsonData(suggestJsonData, "btn.cmd_click.cmdType");
        final String gotoParam = JsonUtil.getJsonData(suggestJsonData, "btn.cmd_click.param");

        String description = JsonUtil.getJsonData(suggestJsonData, "description");
        String title = JsonUtil.getJsonData(suggestJsonData, "title");
        String text = JsonUtil.getJsonData(suggestJsonData, "btn.text");

        holder.tvTitle.setText(title);
        holder.tvDescription.setText(description);
        holder.btnStart.setText(text);
        holder.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context,gotoType, gotoParam);
            }
        });
    }
}
