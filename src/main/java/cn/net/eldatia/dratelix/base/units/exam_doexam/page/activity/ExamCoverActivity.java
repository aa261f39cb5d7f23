/*
 * Shows the landing screen for one exam and decides which actions the user may take before
 * entering it. initData reads the exam type from the unit's parameters. initView binds views and
 * loads either a "normal" question volume or a "special" scheduled exam from the local data
 * provider into dataArray. The doBusiness call leads to onConstructUnitData, which loads every
 * label and icon from the unit config and then runs setDesc. setDesc compares an estimated server
 * clock with the exam's start, latest-entry and submit times to set CoverStatus and start timers,
 * and onViewClicked routes each button by CoverStatus. Because setDesc needs both dataArray and
 * the labels, initView must run before onConstructUnitData.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exam_doexam.util.CalanderUtil;
import cn.net.eldatia.dratelix.base.units.exam_doexam.util.ExamBlockUtil;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.SharedPreferencesHelper;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;
import cn.net.eldatia.dratelix.base.widgets.TableView;
import cn.net.eldatia.dratelix.base.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Timestamps from the data provider are in seconds and become milliseconds by appending "000". For
 * example, "90" becomes "90000", and a zero time becomes "0000". That last string is treated below
 * as "not set".
 */
public class ExamCoverActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.tv_block_label)
    TextView tvBlockLabel;
    @BindView(R.id.tv_block_desc)
    TextView tvBlockDesc;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.tv_right_bottom)
    TextView tvRightBottom;
    @BindView(R.id.tv_next_exam)
    TextView tvNextExam;
    @BindView(R.id.table)
    TableView tableView;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.ll_block)
    LinearLayout llBlock;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_canyu_num)
    TextView tvCanyuNum;
    @BindView(R.id.iv_block)
    ImageView ivBlock;

    /**
     * Parsed unit configuration from onConstructUnitData; every text label and icon below is read
     * out of it by bindUnitData.
     */
    private JSONObject unitObject;
    private String leftIcon;
    private String rightIcon;
    private String BackCmdType;
    private String RankCmdType;
    private String RankParam;
    private String qv_key;
    private String se_id;

    private String title1;
    private String title2;
    private String descriptionText1;
    private String detailDay;
    private String detailScore1;
    private String detailScore2;
    private String detailStatus1;
    private String detailStatus2;
    private String detailStatus3;
    private String detailStatus4;
    private String detailTime1;
    private String detailTime2;
    private String dynamicCdIcon;
    private String dynamicCdText1;
    private String dynamicCdText2;
    private String dynamicCtText1;
    private String dynamicCtText2;
    private String dynamicLastText;
    private String dynamicResult1;
    private String dynamicResult2;
    private String yicanyu;
    //按钮
    private String againlabel;
    private String continuelabel;
    private String countdownlabel1;
    private String countdownlabel2;
    private String latestlabel;
    private String not_donelabel;
    private String resultslabel1;
    private String resultslabel2;
    /**
     * Defaults to "0" and is replaced only when a make-up process record exists for the special
     * exam. setMakeUp and the next-exam click read it to pick the label and the "continues" flag.
     */
    private String make_up = "0";
    //进度
    private String progressNotDone;
    private String progressLatest;
    private String progressResult;
    private String progressCD;
    private String progressCT;

    private JSONObject coverQuestionObj;
    private JSONArray groupArray;
    private JSONArray myGroupArray;
    /**
     * Holds the area records that setAreasUIData walks. Only "desc" entries are produced, at most
     * one per load.
     */
    private JSONArray dataArray = new JSONArray();
    /**
     * Question groups of the volume. Every start, continue, parse and make-up intent passes them
     * on as a JSON string.
     */
    private JSONArray examGroup;

    /**
     * Button state read by onViewClicked. -1 means the countdown before start, where the left
     * button joins. 0 means entry closed, and no button acts. 1 means a fresh start, 2 means
     * continue, and 3 means results.
     */
    private int CoverStatus = 0;

    String jsonData;
    private String type;

    private SharedPreferencesHelper sp;

    @Override
    public void reload(String s) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The unit's construct parameter is a JSON string carrying "type", "qv_no" and "se_id".
        // initView parses it again for the last two.
        jsonData = unit.constructParam;
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "type");
        sp = new SharedPreferencesHelper(this, "common");
    }

    /**
     * Builds the "desc" record for a normal exam from the question volume keyed by json. It adds
     * the user's saved progress from the volume process map when there is any. Used time is
     * converted to milliseconds, so "125" becomes "125000".
     */
    private void getNormalData(String json, JSONObject jsonQuestionData) {
        JSONObject questionData = JsonUtil.getJSONObject(jsonQuestionData, json);
        // With no volume found, only an alert is shown and dataArray stays empty, so setDesc never
        // runs for this load.
        if (questionData == null) {
            Alert.open("该测验已不存在");
            return;
        }
        examGroup = questionData.getJSONArray("exam_group");
        exam_time = questionData.getString("exam_time");

        JSONObject descObject = new JSONObject();
        descObject.put("key", "desc");
        descObject.put("examName", questionData.getString("name"));
        descObject.put("examTotalScore", questionData.getString("exam_score"));
        descObject.put("examExplain", questionData.getString("exam_explanation"));
        descObject.put("examTotalQuestion", questionData.getString("questiontotal"));

        JSONObject processData = JsonUtil.getJSONObject(Pdu.dp.getJsonObject("p.user.process.exam.volume"), json);
        if (processData != null) {
            descObject.put("status", processData.getString("status"));
            descObject.put("usedTime", processData.getString("used_time") + "000");
            descObject.put("examDone", processData.getString("exam_done"));
            dataArray.add(descObject);
        } else {
            dataArray.add(descObject);
        }
    }

    /**
     * Calendar read and write access, both needed before the reminder switch may add an event.
     */
    String[] perms = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * Exam length in seconds. exam_time is filled only for normal exams and exercise_time only for
     * special ones, so setDesc uses a null exercise_time to fall back to exam_time.
     */
    private String exam_time;
    private String exercise_time;

    /**
     * Builds the "desc" record for a scheduled exam. The exam record found by se_id names the
     * question volume through its "qv_no". The record gives timing and naming, and the volume
     * gives score, question count and, as a fallback, the explanation text.
     */
    private void getSpecialData(String json, JSONObject jsonSpecialData) {
        JSONObject specialData = Pdu.dp.getJsonObject("p.special_exam." + json);
        JSONObject qvData = specialData == null ? null : JsonUtil.getJSONObject(jsonSpecialData, specialData.getString("qv_no"));
        if (specialData == null || qvData == null) {
            Alert.open("该测验已不存在");
            return;
        }
        examGroup = qvData.getJSONArray("exam_group");
        exercise_time = specialData.getString("exercise_time");
        JSONObject descObject = new JSONObject();
        descObject.put("key", "desc");
        descObject.put("examName", specialData.getString("name"));
        descObject.put("examStartTime", specialData.getString("start_time") + "000");
        descObject.put("examSubmitTime", specialData.getString("submit_time") + "000");
        descObject.put("examLastTime", specialData.getString("latest_time") + "000");
        descObject.put("examTotalScore", qvData.getString("exam_score"));
        // An explanation on the scheduled exam takes precedence over the one on its question
        // volume.
        if (specialData.getString("exam_explanation") == null) {
            descObject.put("examExplain", qvData.getString("exam_explanation"));
        } else {
            descObject.put("examExplain", specialData.getString("exam_explanation"));
        }
        descObject.put("examTotalQuestion", qvData.getString("questiontotal"));
        use_exam_id = specialData.getString("id");
        JSONObject processData = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + use_exam_id);
        // Clearing before adding ensures a reload leaves a single "desc" entry rather than
        // repeating the area.
        dataArray.clear();
        JSONObject processMakeupData = Pdu.dp.getJsonObject("p.user.process.exam.make_up." + use_exam_id);
        if (processMakeupData != null) {
            make_up = processMakeupData.getString("make_up");
            descObject.put("make_up", make_up);
        }
        // A process record with a status other than "0" or "1" adds nothing, so no details are
        // drawn for that case. With no record the exam is treated as never started, and status
        // stays absent.
        if (processData != null) {
            String status = processData.getString("status");
            descObject.put("status", status);
            if (status.equals("0") || status.equals("1")) {
                descObject.put("usedTime", processData.getString("used_time") + "000");
                descObject.put("examDone", processData.getString("exam_done"));
                dataArray.add(descObject);
            }
        } else {
            dataArray.add(descObject);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        bindStyle();
        qv_key = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "qv_no");
        se_id = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "se_id");

        // The whole question-volume map. Normal exams index it by qv_no, while special exams index
        // it by the qv_no found on the exam record.
        coverQuestionObj = Pdu.dp.getJsonObject("p.question_volume");

        if (type.equals("normal")) {
            llTopbarRight.setVisibility(View.GONE);
            getNormalData(qv_key, coverQuestionObj);
        } else if (type.equals("special")) {
            llTopbarRight.setVisibility(View.VISIBLE);
            rlProgress.setVisibility(View.VISIBLE);
            getSpecialData(se_id, coverQuestionObj);
        }
        // Reminder switch: turning it on adds one calendar event spanning the exercise window, and
        // turning it off removes the event by its title.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String content = (String) tvContent.getText().toString();
                // The event title is the app name, a dash and the exam title. Deletion looks the
                // event up by this same title.
                String name = getResources().getString(R.string.app_name) + "-" + content;
                if (isChecked) {
                    if (EasyPermissions.hasPermissions(ExamCoverActivity.this, perms)) {
                        long startTime = Long.parseLong(examStartTime);
                        // The end time is the start plus the exercise length in seconds. For
                        // example, exercise_time "3600" ends the event one hour after
                        // examStartTime.
                        long endTime = startTime + (1000 * Long.parseLong(exercise_time));
                        // ExamBlockUtil records which se_id values already have an event, so
                        // repeated toggling with permission granted adds it only once.
                        if (ExamBlockUtil.getInstance().isCheck(se_id) == false) {
                            CalanderUtil.addCalendarEvent(ExamCoverActivity.this, name, content, startTime, endTime);
                            ExamBlockUtil.getInstance().add(se_id);
                        }
                    } else {
                        // Without permission the event is not created now. The request uses code
                        // 17.
                        EasyPermissions.requestPermissions(ExamCoverActivity.this, "需要拿到日历权限为您创建日程提醒", 17, perms);
                    }

                } else {
                    ExamBlockUtil.getInstance().delete(se_id);
                    CalanderUtil.deleteCalendarEvent(ExamCoverActivity.this, name);
                }

            }
        });
    }

    @Override
    public void doBusiness() {
        // Loads the unit configuration; the result arrives in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String jsonStr, boolean isSuccess, String message) {
        unitObject = JsonUtil.toJSONObject(jsonStr);
        // Labels must be bound before setAreasUIData, because setDesc writes them straight into
        // views.
        bindUnitData(unitObject);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftIcon), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(rightIcon), Style.gray2, ivTopbarRight);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(dynamicCdIcon),Style.themeA1,ivBlock);
        setAreasUIData(0);
    }

    /**
     * Renders areas starting at index i. Only the "desc" key has a renderer; other keys are
     * skipped.
     */
    private void setAreasUIData(int i) {
        for (int j = i; j < dataArray.size(); j++) {
            JSONObject areaData = dataArray.getJSONObject(j);
            switch (areaData.getString("key")) {
                case "desc":
                    setDesc(areaData);
                    break;
                default:
                    break;
            }
        }
    }

    private String examName;
    private String examExplain;
    private String examTotalScore;
    private String examStartTime;
    private String examSubmitTime;
    private String examLastTime;
    private String examDone;
    private String examTotalQuestion;
    private String examScore;
    private String examType;

    private String usedTime;

    private String status;

    /**
     * Fills the details table and then works out the button state. It first uses the stored
     * progress status: "0" means in progress and "1" means finished. For special exams with both
     * times present, it then re-derives the state from the clock, which can override what the
     * status step set. The method ends by fetching the participant count.
     */
    private void setDesc(JSONObject data) {

        examName = data.getString("examName");
        examExplain = data.getString("examExplain");
        examTotalScore = data.getString("examTotalScore");
        examStartTime = data.getString("examStartTime");
        examSubmitTime = data.getString("examSubmitTime");
        examLastTime = data.getString("examLastTime");
        status = data.getString("status");
        tvContent.setText(examName);

        long minute = 60;
        if (exercise_time == null) {
            // Seconds to whole minutes by integer division, so 5400 gives 90 and 150 gives 2.
            minute = Long.parseLong(exam_time) / 60;
        } else {
            minute = Long.parseLong(exercise_time) / 60;
        }
        // The time template marks the number's place with "-". Every "-" is replaced by the minute
        // count.
        String str = detailTime2.replace("-", minute + "");
        if (type.equals("normal")) {
            tvTopbarTitle.setText(title1);
            tvExamTime.setVisibility(View.GONE);
            // Normal exams carry no start or submit time, so time_quantum returns only the
            // duration text. The status cell is always detailStatus3.
            tableView.clearTableContents().addContent(detailTime1, time_quantum(examStartTime, examSubmitTime, str)).addContent(detailScore1, examTotalScore + detailScore2).addContent(detailStatus1, detailStatus3).refreshTable();
        } else {
            tvTopbarTitle.setText(title2);
            // A start time of "0" seconds arrives here as "0000", meaning the exam has no fixed
            // day, so the date line is hidden.
            if (examStartTime.equals("0000")) {
                tvExamTime.setVisibility(View.GONE);
            } else {
                String day = TimeUtils.getStrTimeFormat(examStartTime, "MM月dd日") + "(" + TimeUtils.getWeek(examStartTime) + ")";
                tvExamTime.setText(detailDay + day);
                tvExamTime.setVisibility(View.VISIBLE);
            }
            tableView.clearTableContents().addContent(detailTime1, time_quantum(examStartTime, examSubmitTime, str)).addContent(detailScore1, examTotalScore + detailScore2).addContent(detailStatus1, checkStatus(examStartTime, examSubmitTime)).refreshTable();
        }

        tvExplainTitle.setText(descriptionText1);
        tvExplainContent.setText(examExplain);
        tvBlockLabel.setText(dynamicCdText1);
        tvBlockDesc.setText(dynamicCdText2);

        if (status != null && status.equals("0")) {
            examDone = data.getString("examDone");
            examTotalQuestion = data.getString("examTotalQuestion");
            usedTime = data.getString("usedTime");

            llSchedule.setVisibility(View.VISIBLE);
            tvSchedule.setText(dynamicCtText1 + examDone + "/" + examTotalQuestion);
            tvUseTime.setText(dynamicCtText2 + TimeUtils.getStrDiff(usedTime));

            tvRightBottom.setVisibility(View.VISIBLE);
            tvRightBottom.setBackgroundColor(Style.themeA1);

            if (!type.equals("normal")) {
                // The "serverTime" preference holds an offset which, added to elapsedRealtime,
                // estimates the server's current time in milliseconds. Without it, the default is
                // the wall-clock time at boot, so the sum equals the device clock.
                Long serverTime = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
                serverTime += SystemClock.elapsedRealtime();
                // For an in-progress special exam whose submit deadline has passed, the right
                // button reads as results. A zero submit time means no deadline, so it stays as
                // continue.
                if (serverTime - Long.parseLong(examSubmitTime) > 0) {
                    if (Long.parseLong(examSubmitTime) != 0) {
                        tvRightBottom.setText(resultslabel1);
                    } else {
                        tvRightBottom.setText(continuelabel);
                    }
                } else {
                    tvRightBottom.setText(continuelabel);
                }
            } else {
                tvRightBottom.setText(continuelabel);
            }
            CoverStatus = 2;
        } else if (status != null && status.equals("1")) {
            if (type.equals("normal")) {
                tvLeftBottom.setVisibility(View.VISIBLE);
                tvLeftBottom.setText(againlabel);
                tvLeftBottom.setBackgroundColor(Style.gray2);
            }
            tvRightBottom.setVisibility(View.VISIBLE);
            tvRightBottom.setText(resultslabel1);
            tvRightBottom.setBackgroundColor(Style.themeA1);
            CoverStatus = 3;
        }
        // Special-exam timeline. serverTimer is how far the server clock is past the start time,
        // and a negative value means the exam has not begun. With start 100000 ms and now 40000
        // ms, serverTimer is -60000, so examDns counts down 60 seconds.
        if (!TextUtils.isEmpty(examStartTime) && !TextUtils.isEmpty(examSubmitTime) && type.equals("special")) {
            Long sharedServerTime = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
            Long serverTime = sharedServerTime + SystemClock.elapsedRealtime();
            long serverTimer = serverTime - Long.parseLong(examStartTime);

            if (serverTimer > 0) {
                // Status is absent, so the user has never entered this exam. What follows checks
                // whether the latest entry time has passed.
                if (status == null) {
                    Long currentTime = sharedServerTime + SystemClock.elapsedRealtime();
                    long serverTimerT = currentTime - Long.parseLong(examLastTime);
                    if (serverTimerT > 0) {
                        // A latest time of 0 means no entry limit. The user may still start unless
                        // a non-zero submit time is already behind.
                        if (Long.parseLong(examLastTime) == 0) {
                            if (currentTime > Long.parseLong(examSubmitTime) && Long.parseLong(examSubmitTime) != 0) {
                                tvLastTime.setText(progressResult);
                                tvLeftBottom.setText(latestlabel);
                                tvLeftBottom.setBackgroundColor(Style.gray2);
                                tvLeftBottom.setVisibility(View.VISIBLE);
                                CoverStatus = 0;
                            } else {
                                setStartExamLabel();
                            }
                        } else {
                            tvLastTime.setText(progressLatest);
                            tvLeftBottom.setText(latestlabel);
                            tvLeftBottom.setBackgroundColor(Style.gray2);
                            tvLeftBottom.setVisibility(View.VISIBLE);
                            CoverStatus = 0;
                        }
                    } else {
                        // Entry is still open, so the start button shows. A timer then switches to
                        // the closed state when the latest entry time arrives.
                        tvLastTime.setText(progressNotDone);
                        setStartExamLabel();
                        startLastTimeDown();
                    }
                    // Once a non-zero submit deadline has passed, results win over every state
                    // chosen above. The make-up button is offered as well.
                    if (Long.parseLong(examSubmitTime) != 0 && currentTime > Long.parseLong(examSubmitTime)) {
                        CoverStatus = 3;
                        tvLeftBottom.setVisibility(View.GONE);
                        tvRightBottom.setText(resultslabel1);
                        tvRightBottom.setBackgroundColor(Style.themeA1);
                        tvRightBottom.setVisibility(View.VISIBLE);
                        tvLastTime.setText(progressResult);
                        setMakeUp();
                    }
                } else if (status != null) {
                    tvLastTime.setText(progressCT);
                    long subTimer = serverTime - Long.parseLong(examSubmitTime);
                    // The submit time is still ahead, so a timer switches the page to results when
                    // it arrives. The early return avoids a second participant request at the end
                    // of the method.
                    if (subTimer <= 0) {
                        lastSubtimeTimer(serverTime);
                        get_participants();
                        return;
                    } else if (Long.parseLong(examSubmitTime) == 0) {
                        if (status.equals("1")) {
                            getRankingData();
                            CoverStatus = 3;
                            tvLeftBottom.setVisibility(View.VISIBLE);
                            tvLeftBottom.setText(resultslabel2);
                            tvLeftBottom.setBackgroundColor(Style.gray2);
                            tvRightBottom.setText(resultslabel1);
                            tvRightBottom.setBackgroundColor(Style.themeA1);
                            tvRightBottom.setVisibility(View.VISIBLE);
                            tvLastTime.setText(progressResult);
                            setMakeUp();
                        }
                    } else {
                        // The deadline has passed but the stored status is not yet finished, so
                        // the local status is set to "1". Here subTimer is positive and the submit
                        // time is non-zero, so the inner check holds.
                        if (!status.equals("1")) {
                            status = "1";
                            getRankingData();

                            if (Long.parseLong(examSubmitTime) != 0 && serverTime > Long.parseLong(examSubmitTime)) {
                                CoverStatus = 3;
                                tvLeftBottom.setVisibility(View.VISIBLE);
                                tvLeftBottom.setText(resultslabel2);
                                tvLeftBottom.setBackgroundColor(Style.gray2);
                                tvRightBottom.setText(resultslabel1);
                                tvRightBottom.setBackgroundColor(Style.themeA1);
                                tvRightBottom.setVisibility(View.VISIBLE);
                                tvLastTime.setText(progressResult);
                            }
                        } else {
                            getRankingData();
                            CoverStatus = 3;
                            tvLeftBottom.setVisibility(View.VISIBLE);
                            tvLeftBottom.setText(resultslabel2);
                            tvLeftBottom.setBackgroundColor(Style.gray2);
                            tvRightBottom.setText(resultslabel1);
                            tvRightBottom.setBackgroundColor(Style.themeA1);
                            tvRightBottom.setVisibility(View.VISIBLE);
                            tvLastTime.setText(progressResult);
                            setMakeUp();
                        }

                    }
                }

            } else {
                // Not started yet. The countdown to the start time is shown only to users with no
                // progress record.
                if (status == null) {
                    examDns(serverTimer);
                }
            }
        } else {
            // Reached by every normal exam and by special exams missing a start or submit time.
            // With no progress, the start button is offered.
            if (status == null) {
                tvRightBottom.setText(not_donelabel);
                tvRightBottom.setBackgroundColor(Style.themeA1);
                tvRightBottom.setVisibility(View.VISIBLE);
                CoverStatus = 1;
            }
        }
        get_participants();
    }

    /**
     * Shows the outlined make-up button, only for non-normal exams. dynamicResult1 is shown when
     * no make-up was taken ("0"), and dynamicResult2 otherwise.
     */
    private void setMakeUp() {
        if (make_up != null && !type.equals("normal")) {
            if (make_up.equals("0")) {
                tvNextExam.setText(dynamicResult1);
            } else {
                tvNextExam.setText(dynamicResult2);
            }
            tvNextExam.setVisibility(View.VISIBLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(DensityUtil.dp2px(this, 1), Style.themeA1);
            // White fill with a 1dp theme-colored border and 9dp corners. The sizes are converted
            // to pixels for the device density.
            drawable.setCornerRadius(DensityUtil.dp2px(this, 9));
            drawable.setColor(Color.WHITE);
            tvNextExam.setBackground(drawable);
            tvNextExam.setTextColor(Style.themeA1);
        }

    }

    /**
     * Sends se_id to the unit's "get_ranking" API. Both callbacks leave the response unused; only
     * the progress label changes locally.
     */
    private void getRankingData() {
        tvLastTime.setText(progressResult);
        Map<String, Object> map = new HashMap<>();
        map.put("se_id", se_id);
        String params = new JSONObject(map).toJSONString();
        new Api(unit.unitKey, "get_ranking", params, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {

            }

            @Override
            public void onError(String message) {
            }
        }, this).request();

    }


    /**
     * Puts the page in the "can start" state, which sends the right button to a fresh attempt.
     */
    private void setStartExamLabel() {
        tvLastTime.setText(progressNotDone);
        tvRightBottom.setText(not_donelabel);
        tvRightBottom.setBackgroundColor(Style.themeA1);
        tvRightBottom.setVisibility(View.VISIBLE);
        CoverStatus = 1;
    }
    /**
     * Holds only the most recently created timer. Each of the three timer methods overwrites it,
     * and onDestroy and the right-button click cancel whatever it holds at that moment.
     */
    CountDownTimer countDownTimer;
    /**
     * Counts down from now to the submit deadline, with nothing shown per tick. On finish it marks
     * the exam done, asks for the ranking, and switches both buttons to results if the re-read
     * clock has reached the deadline.
     */
    private void lastSubtimeTimer(Long serverTime) {
        countDownTimer = new CountDownTimer(Long.parseLong(examSubmitTime)-serverTime,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                status = "1";
                Log.e("TAG", "onFinish: 开始刷新" );
                getRankingData();
                long currentTime = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime()) + SystemClock.elapsedRealtime();
                if (Long.parseLong(examSubmitTime) != 0 && currentTime >= Long.parseLong(examSubmitTime)) {
                    CoverStatus = 3;
                    tvLeftBottom.setVisibility(View.VISIBLE);
                    tvLeftBottom.setText(resultslabel2);
                    tvLeftBottom.setBackgroundColor(Style.gray2);
                    tvRightBottom.setText(resultslabel1);
                    tvRightBottom.setBackgroundColor(Style.themeA1);
                    tvRightBottom.setVisibility(View.VISIBLE);
                    tvLastTime.setText(progressResult);
                }
            }
        }.start();

    }

    /**
     * Countdown to the start time. serverTimer is negative here, so its negation is the wait in
     * milliseconds; -90000 gives a 90-second timer. Besides starting the timer, it shows the
     * reminder block and synchronises the switch with the stored reminder state. It sets the left
     * button to the join label and hides the right one.
     */
    private void examDns(Long serverTimer) {
        // A one-element array lets the anonymous timer record that it has already drawn. The -1
        // value means not yet drawn.
        final long[] tempMillisUntilFinished = {-1};

        countDownTimer = new CountDownTimer(serverTimer * -1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only the first tick writes text. Because append is used, drawing on every tick
                // would keep adding to the label.
                if (tempMillisUntilFinished[0] == -1) {
                    tempMillisUntilFinished[0] = millisUntilFinished;
                    String timerText = TimeUtils.getStrDiffNoTv(String.valueOf(millisUntilFinished));
                    SpannableString spannableString = new SpannableString(timerText);
                    ForegroundColorSpan foreground = new ForegroundColorSpan(Style.themeA1);
                    // The color and 15dp size spans cover every character except the last one of
                    // the remaining-time text.
                    spannableString.setSpan(foreground, 0, timerText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dp2px(ExamCoverActivity.this, 15));
                    spannableString.setSpan(absoluteSizeSpan, 0, timerText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLastTime.append(progressCD);
                    tvLastTime.append(spannableString);
                }

            }

            @Override
            public void onFinish() {
                tvLastTime.setText(progressNotDone);
                tvLeftBottom.setVisibility(View.GONE);
                tvRightBottom.setText(not_donelabel);
                tvRightBottom.setBackgroundColor(Style.themeA1);
                tvRightBottom.setVisibility(View.VISIBLE);
                CoverStatus = 1;
                Log.e("TAG", "onFinish: 开始时练习");
                startLastTimeDown();
            }
        };
        countDownTimer.start();
        llBlock.setVisibility(View.VISIBLE);
        // The switch mirrors whether a calendar reminder was already recorded for this se_id.
        if (ExamBlockUtil.getInstance().isCheck(se_id) == true) {
            switchBtn.setChecked(true);
        } else {
            switchBtn.setChecked(false);
        }
        tvLeftBottom.setText(countdownlabel1);
        tvLeftBottom.setBackgroundColor(Style.themeA1);
        tvLeftBottom.setVisibility(View.VISIBLE);
        tvRightBottom.setVisibility(View.GONE);
        CoverStatus = -1;
    }

    /**
     * Counts down from now to the latest entry time. The timer starts only when that time is
     * positive, so a "0000" value, meaning no limit, leaves it idle. On finish it moves the page
     * to the closed state (CoverStatus 0) with the late label.
     */
    private void startLastTimeDown() {
        Long serverTime = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
        serverTime += SystemClock.elapsedRealtime();
        final long time = Long.parseLong(examLastTime);

        countDownTimer = new CountDownTimer(time - serverTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                tvRightBottom.setVisibility(View.GONE);
                tvLeftBottom.setText(latestlabel);
                tvLeftBottom.setBackgroundColor(Style.gray2);
                tvLeftBottom.setVisibility(View.VISIBLE);
                CoverStatus = 0;
                Log.e("TAG", "onFinish: 超时");
                setLastTimeLable();
            }
        };
        if (time > 0) {
            countDownTimer.start();
        }
    }

    /**
     * Shows the entry-closed label, hides the right button and shows the grey late button on the
     * left. It does not change CoverStatus.
     */
    public void setLastTimeLable() {
        tvLastTime.setText(progressLatest);
        tvRightBottom.setVisibility(View.GONE);
        tvLeftBottom.setVisibility(View.VISIBLE);
        tvLeftBottom.setBackgroundColor(Style.gray2);
        tvLeftBottom.setText(latestlabel);
    }


    /**
     * Requests the participant count for qv_no and se_id. When the response's "rt.s" is "true", it
     * updates the count label and runs passivecmd; otherwise it alerts the server message.
     */
    private void get_participants() {
        Map<String, Object> map = new HashMap<>();
        map.put("qv_no", qv_key);
        map.put("se_id", se_id);
        String params = new JSONObject(map).toJSONString();
        new Api(unit.unitKey, "get_participants", params, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                JSONObject resObject = JsonUtil.toJSONObject(response);
                if (Boolean.parseBoolean(JsonUtil.getJsonData(resObject, "rt.s"))) {
                    String participants = JsonUtil.getJsonData(resObject, "rt.d.participants");
                    String isParticipant = JsonUtil.getJsonData(resObject, "rt.d.is_participant");
                    // A user who has already joined and not yet started sees the grey joined label
                    // before the start time. The left-button click checks that label so it does
                    // not join again.
                    if (!isParticipant.equals("0")) {
                        if (status == null) {
                            Long serverTime = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
                            serverTime += SystemClock.elapsedRealtime();
                            if (serverTime - Long.parseLong(examStartTime) < 0) {
                                tvLeftBottom.setText(countdownlabel2);
                                tvLeftBottom.setBackgroundColor(Style.gray2);
                                tvLeftBottom.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    addFontColorSpan(tvCanyuNum,participants,yicanyu);
                    passivecmd();
                } else {
                    Alert.open(JsonUtil.getJsonData(resObject, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String message) {
                Alert.open(message);
            }
        }, this).request();
    }

    /**
     * Joins the user to the exam through the "participant" API. On success it shows the joined
     * label and the new count. The server message is alerted and passivecmd runs after every
     * response, successful or not.
     */
    private void participant() {
        Map<String, Object> map = new HashMap<>();
        map.put("qv_no", qv_key);
        map.put("se_id", se_id);
        String params = new JSONObject(map).toJSONString();
        new Api(unit.unitKey, "participant", params, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                JSONObject resObject = JsonUtil.toJSONObject(response);
                if (Boolean.parseBoolean(JsonUtil.getJsonData(resObject, "rt.s"))) {
                    String participants = JsonUtil.getJsonData(resObject, "rt.d.participants");
                    String isParticipant = JsonUtil.getJsonData(resObject, "rt.d.is_participant");

                    if (!isParticipant.equals("0")) {
                        tvLeftBottom.setText(countdownlabel2);
                        tvLeftBottom.setBackgroundColor(Style.gray2);
                        tvLeftBottom.setVisibility(View.VISIBLE);
                    }
                    addFontColorSpan(tvCanyuNum,participants,yicanyu);
                }
                Alert.open(JsonUtil.getJsonData(resObject, "rt.d.msg"));
                passivecmd();
            }

            @Override
            public void onError(String message) {
                Alert.open(message);
            }
        }, this).request();
    }

    /**
     * Applies theme sizes and colors. Font sizes come from SkbApp.style.fontsize with the design
     * values 36, 46 and 28.
     */
    private void bindStyle() {
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvContent.setTextSize(SkbApp.style.fontsize(46, false));
        tvContent.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        tvSchedule.setTextColor(Style.themeA1);
        tvUseTime.setTextColor(Style.themeA1);
        tvExamTime.setTextSize(SkbApp.style.fontsize(28, false));

        tvExplainTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvExamTime.setTextColor(Style.gray1);
        tvBlockLabel.setTextColor(Style.black1);
        tvBlockDesc.setTextColor(Style.gray2);
        tvExplainTitle.setTextColor(Style.black1);
        tvExplainContent.setTextColor(Style.gray1);
    }

    /**
     * Reads every text, icon and command of the cover page from the unit config, under the cover
     * introduction, button, topbar and progress paths. A missing path simply leaves its field as
     * whatever JsonUtil returns for it.
     */
    private void bindUnitData(JSONObject unitObject) {
        dynamicCdIcon = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.countdown.icon");
        dynamicCdText1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.countdown.text1");
        dynamicCdText2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.countdown.text2");

        dynamicLastText = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.latest.text");

        dynamicResult1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.results.text1");
        dynamicResult2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.results.text2");

        dynamicCtText1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.continue.text1");
        dynamicCtText2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_dynamic.continue.text2");

        descriptionText1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_description.text1");

        detailDay = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.day");
        detailScore1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.score1");
        detailScore2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.score2");
        detailStatus1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.status1");
        detailStatus2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.status2");
        detailStatus3 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.status3");
        detailStatus4 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.status4");
        detailTime1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.time1");
        detailTime2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_introduction." + "area_details.time2");

        againlabel = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "again.label");
        latestlabel = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "latest.label");
        continuelabel = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "continue.label");
        countdownlabel1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "countdown.label1");
        countdownlabel2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "countdown.label2");
        not_donelabel = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "not_done.label");
        resultslabel1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "results.label1");
        resultslabel2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn." + "results.label2");

        // The ranking command and its parameter template. onViewClicked inserts se_id into the
        // template before running it.
        RankCmdType = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn.results.all_ranking.cmd_click.cmdType");
        RankParam = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_btn.results.all_ranking.cmd_click.param");

        leftIcon = JsonUtil.getJsonData(unitObject, "data.pages.cover.topbar." + "btn_left.icon");
        rightIcon = JsonUtil.getJsonData(unitObject, "data.pages.cover.topbar." + "btn_right.icon");

        BackCmdType = JsonUtil.getJsonData(unitObject, "data.pages.cover.topbar." + "btn_left.cmd_click.cmdType");
        // Both titles sit under the left topbar button. setDesc shows title1 for normal exams and
        // title2 otherwise.
        title1 = JsonUtil.getJsonData(unitObject, "data.pages.cover.topbar." + "btn_left.title1");
        title2 = JsonUtil.getJsonData(unitObject, "data.pages.cover.topbar." + "btn_left.title2");

        progressNotDone = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_progress." + "text_left.not_done");
        progressLatest = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_progress." + "text_left.latest");
        progressResult = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_progress." + "text_left.results");
        progressCD = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_progress." + "text_left.countdown");
        progressCT = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_progress." + "text_left.continue");
        yicanyu = JsonUtil.getJsonData(unitObject, "data.pages.cover.area_progress." + "text_right.text");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer still referenced by countDownTimer, so its onFinish does not update
        // views of a destroyed screen.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the configured back command instead of the default finish.
        Pdu.cmd.run(this, BackCmdType, null);
    }

    /**
     * Puts the exam id right after every "wb_no=" in the template. For example, "a=1&wb_no=" with
     * seid "42" becomes "a=1&wb_no=42".
     */
    private String genParamSeid(String param, String seid) {
        return param.replace("wb_no=", "wb_no=" + seid);
    }


    /**
     * Id of the scheduled exam record, set by getSpecialData. It is passed to the continue and
     * make-up screens.
     */
    private String use_exam_id;

    @OnClick({R.id.ll_topbar_Left, R.id.tv_left_bottom, R.id.tv_right_bottom, R.id.ll_topbar_right, R.id.tv_next_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, BackCmdType, null);
                break;
            // Left button: while counting down it joins the exam, unless the joined label is
            // already shown. In states 2 and 3, normal exams start a new attempt and special exams
            // open the ranking.
            case R.id.tv_left_bottom:
                if (CoverStatus == -1) {
                    if (!tvLeftBottom.getText().toString().equals(countdownlabel2)) {
                        participant();
                    }
                } else if (CoverStatus >= 2) {

                    if (type.equals("normal")) {
                        Intent intent = new Intent(this, ExamDoexamActivity.class);
                        // From the finished state a normal exam restarts as "normal" with se_id
                        // "0".
                        intent.putExtra("type", CoverStatus == 3 ? "normal" : type);
                        intent.putExtra("action", "do");
                        intent.putExtra("qv_key", qv_key);
                        intent.putExtra("se_id", CoverStatus == 3 ? "0" : se_id);
                        intent.putExtra("continues", "0");
                        intent.putExtra("unit",unit);
                        intent.putExtra("examSubmitTime",examSubmitTime);
                        intent.putExtra("exercise_time", exercise_time);
                        intent.putExtra("exam_time", exam_time);
                        intent.putExtra("examGroup",examGroup.toJSONString());
                        startActivity(intent);
                    } else {
                        String newParams = genParamSeid(RankParam, se_id);
                        Pdu.cmd.run(this, RankCmdType, newParams);
                    }
                }
                break;
            // Right button: 1 opens a fresh attempt, 2 resumes with continues "1" and the exam id,
            // and 3 opens the result view. Any running timer is then cancelled, so it cannot
            // change the buttons after the user leaves.
            case R.id.tv_right_bottom:
                if (CoverStatus == 1) {
                    Intent intent = new Intent(this, ExamDoexamActivity.class);

                    intent.putExtra("type", type);
                    intent.putExtra("action", "cover");
                    intent.putExtra("qv_key", qv_key);
                    intent.putExtra("se_id", se_id);
                    intent.putExtra("continues", "0");
                    intent.putExtra("unit",unit);
                    intent.putExtra("examSubmitTime",examSubmitTime);
                    intent.putExtra("exercise_time", exercise_time);
                    intent.putExtra("exam_time", exam_time);
                    intent.putExtra("examGroup",examGroup.toJSONString());
                    startActivity(intent);
                } else if (CoverStatus == 2) {
                    Intent intent = new Intent(this, ExamDoexamActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("action", "cover");
                    intent.putExtra("qv_key", qv_key);
                    intent.putExtra("se_id", se_id);
                    intent.putExtra("use_exam_id", use_exam_id);
                    intent.putExtra("continues", "1");
                    intent.putExtra("unit",unit);
                    intent.putExtra("examSubmitTime",examSubmitTime);
                    intent.putExtra("exercise_time", exercise_time);
                    intent.putExtra("exam_time", exam_time);
                    intent.putExtra("examGroup",examGroup.toJSONString());
                    startActivity(intent);
                } else if (CoverStatus == 3) {
                    Intent intent = new Intent(this, ExamParseActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("action", "cover");
                    intent.putExtra("qv_key", qv_key);
                    intent.putExtra("se_id", se_id);
                    intent.putExtra("continues", "0");
                    intent.putExtra("unit",unit);
                    intent.putExtra("examGroup",examGroup.toJSONString());
                    startActivity(intent);
                }
                if(countDownTimer != null){
                    countDownTimer.cancel();
                }
                break;
            // Make-up attempt. It resumes ("continues" "1") when a make-up is already recorded as
            // "1", and starts fresh otherwise.
            case R.id.tv_next_exam:
                Intent intent = new Intent(this, ExamDoexamActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("action", "do");
                intent.putExtra("qv_key", qv_key);
                intent.putExtra("se_id", se_id);
                intent.putExtra("make_up", "1");
                intent.putExtra("continues", make_up.equals("1") ? "1" : "0");
                intent.putExtra("unit",unit);
                intent.putExtra("use_exam_id",use_exam_id);
                intent.putExtra("examSubmitTime",examSubmitTime);
                intent.putExtra("exercise_time", exercise_time);
                intent.putExtra("exam_time", exam_time);
                intent.putExtra("examGroup",examGroup.toJSONString());
                startActivity(intent);

                break;
            case R.id.ll_topbar_right:
                startShare();
                break;
        }
    }

    /**
     * Formats the time cell. When both times are set and non-zero, it gives "HH:mm~HH:mm" followed
     * by two tabs and the duration text in parentheses, for example "09:00~10:30\t\t(90 …)".
     * Otherwise it returns the duration text alone.
     */
    public String time_quantum(String examStartTime, String examSubmitTime, String str) {
        if (examStartTime != null && examSubmitTime != null && !examStartTime.equals("0000") && !examSubmitTime.equals("0000")) {
            String time1 = TimeUtils.getStrTimeFormat(examStartTime, "HH:mm");
            // Keeps only the last five characters, the hour and minute, of whatever the formatter
            // returns.
            time1 = time1.substring(time1.length() - 5, time1.length());
            String time2 = TimeUtils.getStrTimeFormat(examSubmitTime, "HH:mm");
            time2 = time2.substring(time2.length() - 5, time2.length());
            return time1 + "~" + time2 + "\t\t(" + str + ")";
        }

        return str;
    }

    /**
     * Picks the status cell text from the server clock. Before the start it is detailStatus2.
     * After the start it is detailStatus4 once the submit time has passed, and detailStatus3
     * otherwise or when the start is 0.
     */
    public String checkStatus(String startTime, String submitTime) {
        Long serverTime = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
        serverTime += SystemClock.elapsedRealtime();
        Long StartTime = Long.parseLong(startTime);
        Long SubmitTime = Long.parseLong(submitTime);
        if (serverTime - StartTime > 0) {
            if (StartTime == 0) {
                return detailStatus3;
            }
            if (serverTime - SubmitTime > 0) {
                return detailStatus4;
            } else {
                return detailStatus3;
            }
        } else {
            return detailStatus2;
        }
    }


    /**
     * Replaces the label text with the number followed by "人" in 15dp theme color, then appends
     * end in the default style. For example, "25" gives a colored "25人" followed by the plain
     * suffix.
     */
    private void addFontColorSpan(TextView textView,String middle, String end){
        textView.setText("");
        String str = middle+"人";
        SpannableString spannableString =new SpannableString(str);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dp2px(this,15));
        spannableString.setSpan(absoluteSizeSpan,0,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan =new ForegroundColorSpan(Style.themeA1);
        spannableString.setSpan(foregroundColorSpan,0,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);
        textView.append(end);
    }



    /**
     * Opens the share widget only when a share config exists. "[title]" in the content is replaced
     * by the exam name, and the link is built by spellShareUrl.
     */
    private void startShare(){
        JSONObject share = Pdu.dp.getJsonObject("c.other.share_config.share_exam");
        if(share!=null){
            String title =share.getString("title");
            String description = share.getString("content");
            description = description.replace("[title]",examName);
            JSONObject resObj = new JSONObject();
            resObj.put("title", title);
            resObj.put("description", description);
            resObj.put("thumbUrl", share.getString("img"));
            resObj.put("shareUrl", spellShareUrl(share.getString("url")));
            JSONObject param = new JSONObject();
            param.put("widget", "share_page");
            param.put("options", resObj);
            Pdu.cmd.run(this,"openWidget",param.toJSONString());
        }

    }


    /**
     * Appends a fixed query to the configured link: the app key, this device's client code, the
     * app version and the exam's se_id.
     */
    public String spellShareUrl(String url){
        String urlStr = new StringBuilder(url).append("?appkey=YOUR_APP_KEY&clientcode="+ CommonUtil.getclientcode(this)+"&ver=a_2.3.0.8&se_id="+se_id).toString();
        return urlStr;
    }


}
