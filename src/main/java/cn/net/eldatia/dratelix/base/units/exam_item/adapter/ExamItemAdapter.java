/*
 * Renders a list of ExamBean entries as timeline rows with a status, an action button and an
 * optional course recommendation. The constructor reads a JSON config string into labels, command
 * settings and icons, and fixes a current time in seconds. onBindViewHolder compares that time
 * with each exam's start and submit times and hands the row to setNoStart, setExaming or setEnd,
 * which share setTime to fill the time and status text and style the button. Teacher, course and
 * cover data come later through setJsonObject. Button clicks either run Pdu commands with the
 * item's ids merged into the configured params, or report a share request through MyItemCLick.
 */
package cn.net.eldatia.dratelix.base.units.exam_item.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exam_item.model.ExamBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.SharedPreferencesHelper;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExamItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ExamBean> list;
    /**
     * Holds only the most recently bound holder; each bind overwrites it.
     */
    private ListViewHolder holder;
    private LayoutInflater mLayoutInflater;
    private final String MDTimeFormat = "MM-dd HH:mm";
    /**
     * Current time in seconds, fixed once in the constructor; it does not advance while the
     * adapter lives.
     */
    private Long time = 0l;
    private String recommendText1;
    private String recommendText2;
    private String finishText1;
    private String finishText2;
    private String finishText3;
    private String finishBtn;
    private String doexamText1;
    private String doexamText2;
    private String doexamBtn;
    private String continueText1;
    private String continueBtn;
    private String nostartText1;
    private String nostartText2;
    private String nostartBtn;
    private String notBtn;
    private String rmCmdType, rmCmdParam;
    private String btnCmdType, btnCmdParam;
    private String icon1, icon2;
    private SharedPreferencesHelper sp;
    /**
     * Lookup objects keyed by teacher id, course number and qv_no respectively; all stay null
     * until setJsonObject is called.
     */
    private JSONObject teacherObj, coursObj, coverQuestionObj;
    /**
     * These two drawables are shared by the start button of every row rather than created per row.
     */
    GradientDrawable gdTheme, gdGray;
    MyItemCLick cLick;

    public ExamItemAdapter(Context context, List<ExamBean> list, String res) {
        this.list = list;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        bindJsonData(res);
        sp = new SharedPreferencesHelper(context, "common");
        // The preference default, currentTimeMillis minus elapsedRealtime, is the wall-clock time
        // at boot in milliseconds. Dividing by 1000 and adding elapsed seconds on the next line
        // gives the current time in seconds; for example, a stored 1,000,000,000,000 ms plus
        // 3,600,000 ms elapsed gives 1,000,000,000 + 3,600 = 1,000,003,600.
        time = (long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000;
        time = time + SystemClock.elapsedRealtime() / 1000;

        gdTheme = new GradientDrawable();
        gdTheme.setColor(Style.white1); //背景色
        gdTheme.setCornerRadius(60f);
        gdTheme.setStroke(2, Style.themeA1);

        gdGray = new GradientDrawable();
        gdGray.setColor(Style.white1); //背景色
        gdGray.setCornerRadius(60f);
        gdGray.setStroke(2, Style.gray2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_exam_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ListViewHolder.
        this.holder = (ListViewHolder) holder;
        //先设置固定部分
        final ExamBean bean = list.get(position);
        this.holder.tvExamName.setText(bean.getName());
        //不同状态分开处理
        if (time < bean.getStart_time()) { //未开始
            Glide.with(SkbApp.getmContext()).load(icon1).into(this.holder.vDot);
            setNoStart(this.holder, bean);
        } else if (time >= bean.getStart_time() && time < bean.getSubmit_time()) { //考试中
            Glide.with(SkbApp.getmContext()).load(icon2).into(this.holder.vDot);
            setExaming(this.holder, bean);
        } else if (time >= bean.getSubmit_time()) {
            // A submit time of 0 reaches this branch whenever the start has passed, and it means
            // there is no end, so the row stays in progress instead of ending.
            if (bean.getSubmit_time() != 0) { //已结束
                Glide.with(SkbApp.getmContext()).load(icon1).into(this.holder.vDot);
                setEnd(this.holder, bean);
            } else { //无结束时间
                Glide.with(SkbApp.getmContext()).load(icon2).into(this.holder.vDot);
                setExaming(this.holder, bean);
            }
        }
        //然后设置推荐
        if (bean.getT_id().equals("0")) { //没有推荐
            this.holder.llRecommend.setVisibility(View.GONE);
        } else {
            // The recommendation is shown only when the course lookup has an entry for this course
            // number; the teacher portrait is then read by the teacher id.
            if (coursObj != null && coursObj.getJSONObject(bean.getC_no()) != null) {
                String courseName = coursObj.getJSONObject(bean.getC_no()).getString("name");
                this.holder.tvRecommend.setText(recommendText1 + courseName);
                String teacherPortrait = teacherObj.getJSONObject(bean.getT_id()).getString("portrait");
                Glide.with(SkbApp.getmContext()).load(teacherPortrait).into(this.holder.ivHead);
                this.holder.tvRecommendBtn.setText(recommendText2);
                this.holder.llRecommend.setVisibility(View.VISIBLE);
            } else { //无推荐课程信息
                this.holder.llRecommend.setVisibility(View.GONE);
            }
        }

        // The first row hides v1 and every other row shows it; both branches set visibility so
        // recycled views reset.
        if (position == 0) {
            this.holder.v1.setVisibility(View.INVISIBLE);
        } else {
            this.holder.v1.setVisibility(View.VISIBLE);
        }

        // Listeners are reassigned on every bind so that a recycled view acts on the bean captured
        // for its current position.
        this.holder.tvRecommendBtn.setOnClickListener(new View.OnClickListener() { //点击推荐处理
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, rmCmdType, genParamCno(rmCmdParam, bean.getC_no()));
            }
        });
        // Without share permission, the label set by the state methods is replaced, so this check
        // must run after them. The click then goes to the share callback, and does nothing if no
        // callback is set.
        if (bean.hasShareAuth()) {
            this.holder.tvStartExam.setOnClickListener(new View.OnClickListener() { //点击按钮事件处理
                @Override
                public void onClick(View view) {
                    Pdu.cmd.run(context, btnCmdType, genParamQvNo(btnCmdParam, bean.getQv_no(), bean.getSeid()));
                }
            });
        } else {
            this.holder.tvStartExam.setText("分享解锁");
            this.holder.tvStartExam.setOnClickListener(new View.OnClickListener() { //点击按钮事件处理
                @Override
                public void onClick(View view) {
                    if (cLick != null) {
                        cLick.onShare(bean.getSharePosition(), bean.getName(), bean.getSeid());
                    }
                }
            });
        }
    }

    /**
     * A row that has not started shows only its start time and a themed button. The status reads
     * as the question summary: doexamText1 with each "-" replaced by the question total, then " |
     * ", then exercise_time divided by 60 and doexamText2. For example, a template "Q-" with total
     * "20" and exercise_time 5400 gives "Q20 | 90" followed by doexamText2.
     */
    private void setNoStart(final ListViewHolder holder, ExamBean bean) {
        String strTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getStart_time()), MDTimeFormat);
        String endStrTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getSubmit_time()), MDTimeFormat);
        holder.tvExamTime.setText(strTime);
        holder.tvStartExam.setTextColor(Style.themeA1);
        holder.tvStartExam.setBackground(gdTheme);
        holder.tvStartExam.setText(nostartBtn);
        holder.tvExamStatus.setTextColor(Style.gray2);
        JSONObject coverInfo = JsonUtil.getJSONObject(coverQuestionObj, bean.getQv_no());
        String questiontotal = coverInfo.getString("questiontotal");
        String right = doexamText1.replace("-", questiontotal);
        holder.tvExamStatus.setText(right + " | " + (bean.getExercise_time() / 60) + doexamText2);
    }

    /**
     * Status null means the exam was not taken yet, so the row shows the start label and the
     * question summary. "0" shows the continue label and text. "1" is drawn as an ended exam
     * through setEnd, even inside the exam window.
     */
    private void setExaming(final ListViewHolder holder, ExamBean bean) {
        setTime(holder, bean);
        holder.tvStartExam.setTextColor(Style.themeA1);
        holder.tvStartExam.setBackground(gdTheme);
        if (bean.getStatus() == null) {
            holder.tvStartExam.setText(doexamBtn);
            holder.tvExamStatus.setTextColor(Style.gray2);
            JSONObject coverInfo = JsonUtil.getJSONObject(coverQuestionObj, bean.getQv_no());
            String questiontotal = coverInfo.getString("questiontotal");
            String right = doexamText1.replace("-", questiontotal);
            holder.tvExamStatus.setText(right + " | " + (bean.getExercise_time() / 60) + doexamText2);
        } else if (bean.getStatus().equals("0")) {
            holder.tvStartExam.setText(continueBtn);
            holder.tvExamStatus.setTextColor(Style.themeA1);
            holder.tvExamStatus.setText(continueText1);
        } else if (bean.getStatus().equals("1")) {
            setEnd(holder, bean);
        }
    }

    /**
     * Past the submit time the time slot shows finishText1; reached through status "1" before the
     * end, it shows the normal time range instead.
     */
    private void setEnd(final ListViewHolder holder, ExamBean bean) {
        if (time >= bean.getSubmit_time()) {
            holder.tvExamTime.setText(finishText1);
        } else {
            setTime(holder, bean);
        }
        // With no score and no ranking, the row gets the gray button and the not-participated
        // label; otherwise the button is themed and the score is shown.
        if (bean.getScore() == null && bean.getRanking() == null) {
            holder.tvStartExam.setTextColor(Style.gray2);
            holder.tvStartExam.setBackground(gdGray);
            holder.tvStartExam.setText(finishText1);
            holder.tvExamStatus.setTextColor(Style.gray2);
            holder.tvExamStatus.setText(notBtn);
        } else {
            holder.tvStartExam.setTextColor(Style.themeA1);
            holder.tvStartExam.setBackground(gdTheme);
            holder.tvStartExam.setText(finishBtn);
            holder.tvExamStatus.setTextColor(Style.themeA1);
            // For example, with finishText2 "Score", score "88", finishText3 "Rank" and ranking
            // "3", the status reads "Score：88\t\tRank：3"; a null ranking or "0" puts the fixed
            // no-ranking text in its place.
            if (bean.getRanking() == null || bean.getRanking().equals("0")) {
                holder.tvExamStatus.setText(finishText2 + "：" + bean.getScore() + "\t\t" + finishText3 + "：暂无排名");
            } else {
                holder.tvExamStatus.setText(finishText2 + "：" + bean.getScore() + "\t\t" + finishText3 + "：" + bean.getRanking());
            }
        }
    }

    /**
     * A zero start time blanks the time slot whatever the submit time is. A start time with a zero
     * submit time shows the start alone, and two nonzero times show "start ~ end".
     */
    private void setTime(final ListViewHolder holder, ExamBean bean) {
        String strTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getStart_time()), MDTimeFormat);
        String endStrTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getSubmit_time()), MDTimeFormat);
        if (bean.getStart_time() == 0 && bean.getSubmit_time() != 0) { //没有开始时间
            holder.tvExamTime.setText("");
        } else if (bean.getStart_time() != 0 && bean.getSubmit_time() == 0) { //没有结束时间
            holder.tvExamTime.setText(strTime);
        } else if (bean.getStart_time() == 0 && bean.getSubmit_time() == 0) { //时间都为0
            holder.tvExamTime.setText("");
        } else {
            holder.tvExamTime.setText(strTime + " ~ " + endStrTime);
        }
    }

    /**
     * The fields are left package-private so the generated binding class can assign them from
     * ButterKnife.bind in the constructor.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v1)
        View v1;
        @BindView(R.id.v_dot)
        ImageView vDot;
        @BindView(R.id.v2)
        View v2;
        @BindView(R.id.tv_exam_time)
        TextView tvExamTime;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_recommend)
        TextView tvRecommend;
        @BindView(R.id.tv_recommend_btn)
        TextView tvRecommendBtn;
        @BindView(R.id.ll_recommend)
        LinearLayout llRecommend;
        @BindView(R.id.tv_exam_name)
        TextView tvExamName;
        @BindView(R.id.tv_exam_status)
        TextView tvExamStatus;
        @BindView(R.id.tv_start_exam)
        TextView tvStartExam;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Reads each setting from the config by a dotted path such as "recommend.text1". The two icon
     * names are passed through SkbApp.style.iconStr before Glide loads them.
     */
    private void bindJsonData(String resString) {
        JSONObject jsonObject = JsonUtil.toJSONObject(resString);
        recommendText1 = JsonUtil.getJsonData(jsonObject, "recommend.text1");
        recommendText2 = JsonUtil.getJsonData(jsonObject, "recommend.text2");
        finishText1 = JsonUtil.getJsonData(jsonObject, "finished.text1");
        finishText2 = JsonUtil.getJsonData(jsonObject, "finished.text2");
        finishText3 = JsonUtil.getJsonData(jsonObject, "finished.text3");
        finishBtn = JsonUtil.getJsonData(jsonObject, "finished.btn.label");
        doexamText1 = JsonUtil.getJsonData(jsonObject, "doexam.text1");
        doexamText2 = JsonUtil.getJsonData(jsonObject, "doexam.text2");
        doexamBtn = JsonUtil.getJsonData(jsonObject, "doexam.btn.label");
        continueText1 = JsonUtil.getJsonData(jsonObject, "continue.text1");
        continueBtn = JsonUtil.getJsonData(jsonObject, "continue.btn.label");
        nostartText1 = JsonUtil.getJsonData(jsonObject, "not_started.text1");
        nostartText2 = JsonUtil.getJsonData(jsonObject, "not_started.text2");
        nostartBtn = JsonUtil.getJsonData(jsonObject, "not_started.btn.label");
        notBtn = JsonUtil.getJsonData(jsonObject, "not_participation.btn.label");
        rmCmdType = JsonUtil.getJsonData(jsonObject, "recommend.cmd_click.cmdType");
        rmCmdParam = JsonUtil.getJsonData(jsonObject, "recommend.cmd_click.param");
        btnCmdType = JsonUtil.getJsonData(jsonObject, "btn_click.cmd_click.cmdType");
        btnCmdParam = JsonUtil.getJsonData(jsonObject, "btn_click.cmd_click.param");
        icon1 = JsonUtil.getJsonData(jsonObject, "not_started.icon");
        icon1 = SkbApp.style.iconStr(icon1);
        icon2 = JsonUtil.getJsonData(jsonObject, "continue.icon");
        icon2 = SkbApp.style.iconStr(icon2);
    }

    /**
     * Writes the course number into the configured param string at options.constructParam.no and
     * returns the result of the update.
     */
    private String genParamCno(String param, String no) {
        String str1 = Pdu.dp.updateNode(param, "options.constructParam.no", no);
        return str1;
    }

    /**
     * Chains two updates: qv_no is written first, and se_id is then written into that result.
     */
    private String genParamQvNo(String param, String qv_no, String se_id) {
        String str1 = Pdu.dp.updateNode(param, "options.constructParam.qv_no", qv_no);
        String str2 = Pdu.dp.updateNode(str1, "options.constructParam.se_id", se_id);
        return str2;
    }

    /**
     * Course data is null-checked before use; teacher data is read only once a matching course
     * entry exists, and cover data is read for rows that show the question summary.
     */
    public void setJsonObject(JSONObject teacherObj, JSONObject coursObj, JSONObject coverQuestionObj) {
        this.teacherObj = teacherObj;
        this.coursObj = coursObj;
        this.coverQuestionObj = coverQuestionObj;
    }

    public void setcLick(MyItemCLick cLick) {
        this.cLick = cLick;
    }

    //分享点击回调接口
    public interface MyItemCLick {
        void onShare(String sharePosition, String name, String seid);
    }
}
