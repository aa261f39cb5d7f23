/*
 * Static helpers shared across the app. Most of them read JSON strings from the Pdu.dp store,
 * parse them with fastjson, and merge per-volume or per-point counters (done, wrong, consolidate,
 * noted, updnoted, favorited) into model beans for practice sets, exam papers and knowledge-point
 * trees. Nearly all of these lookups are scoped by the subject stored under
 * p.user.setting.subject. The rest handle views (detaching, empty views, margins, tab widths,
 * tinted images), device identity, network and app checks, and access checks that can follow
 * linked keys recursively. Apart from the clientcode preference, nothing is cached: each call
 * re-reads the store, so results reflect the store at call time.
 */
package cn.net.eldatia.dratelix.base.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.KonwledgeModel;
import cn.net.eldatia.dratelix.base.model.NoteChapterBean;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.model.QVArrangeBean;
import cn.net.eldatia.dratelix.base.model.QVArrangeExamBean;
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.model.QuestionVolumeBean;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Tool;
import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectModel;
import cn.net.eldatia.dratelix.base.utils.glide.MySimpleTarget;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and declares no fields.
 */
@SuppressWarnings("all")
public class CommonUtil {

    /**
     * 生成点击事件的JSONString
     */
    public static String genClickEventJson(String key, Object option, String action) {
        // The result is the argument string passed to Pdu.cmd.run with the openUnit command, as
        // bindingMobileWithKey does with a null option.
        JSONObject json = new JSONObject();
        json.put("unitKey", key);
        json.put("options", option);
        json.put("action", action);
        return json.toJSONString();
    }

    /**
     * 在主线程中执行
     */
    public static void runOnUIThread(Runnable runnable) {
        // Handler.post always queues the runnable, even when called on the handler's own thread,
        // so the caller returns before the runnable executes.
        SkbApp.mainHandler.post(runnable);
    }


    /**
     * Detaches the view so it can be added to another parent; a null view, a view without a
     * parent, or a parent that is not a ViewGroup is left alone.
     */
    public static void removewSelfFromParent(View view) {
        if(view != null) {
            ViewParent parent = view.getParent();
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(view);
            }
        }
    }

    /*
     * 获取试卷数据
     */
    public static List<QVArrangeBean> getQVArrangeList(String key) {
        // Three store entries are combined: per-volume exercise progress, the arrangement of the
        // question set named by key, and the volume catalogue that holds question totals. Each may
        // fail to parse, and every later use checks its object for null.
        String keyJson = Pdu.dp.get("p.user.process.exercise.set.volume");
        String questionSetJson = Pdu.dp.get("p.question_set." + key);
        String questionVolumeJson = Pdu.dp.get("p.question_volume");
        JSONObject keyJSONObject = JsonUtil.toJSONObject(keyJson);
        JSONObject questionSetJSONObject = JsonUtil.toJSONObject(questionSetJson);
        JSONObject questionVolumeJSONObject = JsonUtil.toJSONObject(questionVolumeJson);

        List<QVArrangeBean> qvArrangeBeanList = null;

        // Without a parsable question set, the method returns null rather than an empty list.
        if (questionSetJSONObject != null) {
            JSONArray qv_arrange = questionSetJSONObject.getJSONArray("qv_arrange");
            qvArrangeBeanList = qv_arrange.toJavaList(QVArrangeBean.class);
        }

        if (qvArrangeBeanList != null) {
            for (int i = 0; i < qvArrangeBeanList.size(); i++) {
                QVArrangeBean qvArrangeBean = qvArrangeBeanList.get(i);

                // Type 2 entries carry a child list, and their counters are summed from the
                // children; type 1 entries are read directly by their own no. Other types are
                // returned exactly as parsed.
                switch (qvArrangeBean.type) {
                    case 2:
                        List<QVArrangeBean.ChildBean> childBeanArrayList = qvArrangeBean.child;

                        if (childBeanArrayList != null) {
                            for (int j = 0; j < childBeanArrayList.size(); j++) {
                                QVArrangeBean.ChildBean childBean = childBeanArrayList.get(j);

                                if (keyJSONObject != null) {
                                    // Each child's no keys both the progress map and the
                                    // catalogue. A child with no entry keeps the counter values it
                                    // was parsed with.
                                    JSONObject volumeJSONObject = keyJSONObject.getJSONObject(childBean.no);

                                    if (volumeJSONObject != null) {
                                        childBean.consolidate = volumeJSONObject.getIntValue("consolidate");
                                        childBean.done = volumeJSONObject.getIntValue("done");
                                        childBean.favorited = volumeJSONObject.getIntValue("favorited");
                                        childBean.noted = volumeJSONObject.getIntValue("noted");
                                        childBean.updnoted = volumeJSONObject.getIntValue("updnoted");
                                        childBean.wrong = volumeJSONObject.getIntValue("wrong");
                                    }
                                }

                                if (questionVolumeJSONObject != null) {
                                    JSONObject volumeJSONObject = questionVolumeJSONObject.getJSONObject(childBean.no);

                                    if (volumeJSONObject != null) {
                                        childBean.questiontotal = volumeJSONObject.getIntValue("questiontotal");
                                    }
                                }

                                // The += adds onto whatever the group bean was parsed with. For
                                // example, a group parsed with done 0 and children with done 3 and
                                // 5 ends with done 8.
                                qvArrangeBean.consolidate += childBean.consolidate;
                                qvArrangeBean.done += childBean.done;
                                qvArrangeBean.favorited += childBean.favorited;
                                qvArrangeBean.noted += childBean.noted;
                                qvArrangeBean.updnoted += childBean.updnoted;
                                qvArrangeBean.wrong += childBean.wrong;
                                qvArrangeBean.questiontotal += childBean.questiontotal;
                            }
                        }

                        break;
                    case 1:
                        if (keyJSONObject != null) {
                            JSONObject volumeJSONObject = keyJSONObject.getJSONObject(qvArrangeBean.no);

                            if (volumeJSONObject != null) {
                                // Type 1 assigns rather than adds, so progress values replace the
                                // parsed ones.
                                qvArrangeBean.consolidate = volumeJSONObject.getIntValue("consolidate");
                                qvArrangeBean.done = volumeJSONObject.getIntValue("done");
                                qvArrangeBean.favorited = volumeJSONObject.getIntValue("favorited");
                                qvArrangeBean.noted = volumeJSONObject.getIntValue("noted");
                                qvArrangeBean.updnoted = volumeJSONObject.getIntValue("updnoted");
                                qvArrangeBean.wrong = volumeJSONObject.getIntValue("wrong");
                            }
                        }

                        if (questionVolumeJSONObject != null) {
                            JSONObject volumeJSONObject = questionVolumeJSONObject.getJSONObject(qvArrangeBean.no);

                            if (volumeJSONObject != null) {
                                qvArrangeBean.questiontotal = volumeJSONObject.getIntValue("questiontotal");
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        return qvArrangeBeanList;
    }

    /**
     * 获取模拟考试数据
     */
    public static List<QVArrangeExamBean> getQVArrangeExamList(JSONArray qv_arrange) {
        // Like getQVArrangeList, but it reads exam progress (status and score) instead of exercise
        // counters, and it drops volumes whose catalogue pattern is 0.
        String questionVolumeJson = Pdu.dp.get("p.question_volume");
        String keyJson = Pdu.dp.get("p.user.process.exam.volume");
        JSONObject questionVolumeJSONObject = JsonUtil.toJSONObject(questionVolumeJson);
        JSONObject keyJSONObject = JsonUtil.toJSONObject(keyJson);

        // qv_arrange is the caller's array and must not be null. Results go into a new list, so
        // filtered entries are left out of the return value instead of being kept unchanged.
        List<QVArrangeExamBean> qvArrangeBeanList = qv_arrange.toJavaList(QVArrangeExamBean.class);
        List<QVArrangeExamBean> qvArrangeList = new ArrayList<>();

        if (qvArrangeBeanList != null) {
            for (int i = 0; i < qvArrangeBeanList.size(); i++) {
                QVArrangeExamBean qvArrangeBean = qvArrangeBeanList.get(i);

                switch (qvArrangeBean.type) {
                    case 2:
                        // b records whether any child qualified. A group is kept only then, and
                        // its child list is replaced by the qualifying children; with child
                        // patterns 0, 2, 0 the group survives with one child.
                        boolean b = false;
                        List<QVArrangeExamBean.ChildBean> childBeanArrayList = qvArrangeBean.child;
                        List<QVArrangeExamBean.ChildBean> childBeanList = new ArrayList<>();

                        if (childBeanArrayList != null) {
                            for (int j = 0; j < childBeanArrayList.size(); j++) {
                                QVArrangeExamBean.ChildBean childBean = childBeanArrayList.get(j);

                                if (keyJSONObject != null) {
                                    JSONObject volumeJSONObject = keyJSONObject.getJSONObject(childBean.no);

                                    if (volumeJSONObject != null) {
                                        childBean.status = volumeJSONObject.getString("status");
                                        childBean.score = volumeJSONObject.getFloatValue("score");
                                    }
                                }

                                // A child that is missing from the catalogue, or whose pattern is
                                // 0, is left out even when it has exam progress.
                                if (questionVolumeJSONObject != null) {
                                    JSONObject volumeJSONObject = questionVolumeJSONObject.getJSONObject(childBean.no);

                                    if (volumeJSONObject != null) {
                                        childBean.pattern = volumeJSONObject.getIntValue("pattern");

                                        if(childBean.pattern != 0) {
                                            b = true;
                                            childBeanList.add(childBean);
                                        }
                                    }
                                }
                            }
                        }

                        if(b) {
                            qvArrangeBean.child = childBeanList;
                            qvArrangeList.add(qvArrangeBean);
                        }

                        break;
                    case 1:
                        // With no catalogue at all, a single volume is dropped. With a catalogue
                        // but no entry for this no, the volume is still added and keeps its parsed
                        // pattern.
                        if (questionVolumeJSONObject != null) {
                            JSONObject volumeJSONObject = questionVolumeJSONObject.getJSONObject(qvArrangeBean.no);

                            if (volumeJSONObject != null) {
                                qvArrangeBean.pattern = volumeJSONObject.getIntValue("pattern");

                                if(qvArrangeBean.pattern == 0) {
                                    // This break leaves the switch, skipping the status lookup and
                                    // the add, so a zero-pattern volume is excluded.
                                    break;
                                }
                            }

                            if (keyJSONObject != null) {
                                JSONObject examJSONObject = keyJSONObject.getJSONObject(qvArrangeBean.no);

                                if(examJSONObject != null) {
                                    qvArrangeBean.status = examJSONObject.getString("status");
                                    qvArrangeBean.score = examJSONObject.getFloatValue("score");
                                }
                            }

                            qvArrangeList.add(qvArrangeBean);
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        return qvArrangeList;
    }

    /**
     * 获取收藏夹总数
     *
     */
    public static int get_SCdata() {
        // Reads the favorited count of the current subject from the chapter-level progress, which
        // is keyed by subject. The result is 0 when either level is missing.
        int _scData = 0;
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONObject formatJSON = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject");

        if (formatJSON != null) {
            JSONObject subject_key = formatJSON.getJSONObject(subject);

            if (subject_key != null) {
                _scData = _scData + subject_key.getIntValue("favorited");
            }
        }

        return _scData;
    }

    /**
     * 我的收藏，我的笔记，我的错题
     */
    public static List<QuestionSetBean> get_NWFdata(String key) {
        // key selects the counter: mynote, updnote, favorited or wrong. The method first collects
        // the owned sets of the current subject. It then keeps, per set, the volumes with a
        // positive count, and finally drops sets whose total is not positive.
        List<QuestionSetBean> questionSetBeanList = new ArrayList<>();
        String subject_key = Pdu.dp.get("p.user.setting.subject");
        JSONArray vgQuestionSetJsonArray = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.question_set"));
        String setVolumeJson = Pdu.dp.get("p.user.process.exercise.set.volume");
        String questionSetJson = Pdu.dp.get("p.question_set");
        JSONObject questionVolumeJSONObject = JsonUtil.toJSONObject(Pdu.dp.get("p.question_volume"));
        JSONObject questionSetJSONObject = JsonUtil.toJSONObject(questionSetJson);

        if (questionSetJSONObject != null) {
            for (Map.Entry<String, Object> entry : questionSetJSONObject.entrySet()) {
                String setKey = entry.getKey();
                boolean b = false;

                // A set qualifies only when its key is in the owned virtual-goods list; with no
                // list, no set qualifies.
                if (vgQuestionSetJsonArray != null) {
                    b = vgQuestionSetJsonArray.contains(setKey);
                }

                if (b) {
                    // Each catalogue value is cast to JSONObject, so the question_set entry must
                    // map set keys to objects.
                    JSONObject value = (JSONObject) entry.getValue();
                    QuestionSetBean questionSetBean = value.toJavaObject(QuestionSetBean.class);

                    if (questionSetBean.subject_key.contains(subject_key)) {
                        questionSetBeanList.add(questionSetBean);
                    }
                }
            }
        }

        JSONObject formatJSON = JsonUtil.toJSONObject(setVolumeJson);

        if (formatJSON != null) {
            for (int i = 0; i < questionSetBeanList.size(); i++) {
                QuestionSetBean questionSetBean = questionSetBeanList.get(i);
                List<QuestionVolumeBean> questionVolumeBeanList = new ArrayList<>();

                // qv is the set's ordered list of volume keys.
                for (int j = 0; j < questionSetBean.qv.size(); j++) {
                    String qvKey = questionSetBean.qv.get(j);
                    String questionVolumeBeanJson = JsonUtil.getJsonData(questionVolumeJSONObject, qvKey);

                    // The first volume key without a catalogue entry ends the scan of this set, so
                    // volumes listed after it are not counted.
                    if (TextUtils.isEmpty(questionVolumeBeanJson)) {
                        break;
                    }

                    QuestionVolumeBean questionVolumeBean = JsonUtil.toJSONObject(questionVolumeBeanJson, QuestionVolumeBean.class);
                    JSONObject qvJSONObject = formatJSON.getJSONObject(qvKey);

                    if (qvJSONObject != null) {
                        int countTotal;

                        // The count is added to the set total and stored on the volume bean, and
                        // only volumes with a positive count are listed. For volumes with noted 2,
                        // 0 and 3, the set gets noted 5 and two volume beans. An unrecognised key
                        // adds nothing.
                        switch (key) {
                            case "mynote": // noted
                                countTotal = qvJSONObject.getIntValue("noted");

                                if (countTotal > 0) {
                                    questionSetBean.noted += countTotal;
                                    questionVolumeBean.noted = countTotal;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }

                                break;
                            case "updnote": // 填写笔记数量(updnoted)
                                countTotal = qvJSONObject.getIntValue("updnoted");

                                if (countTotal > 0) {
                                    questionSetBean.updnoted += countTotal;
                                    questionVolumeBean.updnoted = countTotal;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }

                                break;
                            case "favorited": // 收藏数量(favorited)
                                countTotal = qvJSONObject.getIntValue("favorited");

                                if (countTotal > 0) {
                                    questionSetBean.favorited += countTotal;
                                    questionVolumeBean.favorited = countTotal;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }

                                break;
                            case "wrong": // 错题数量(wrong)
                                countTotal = qvJSONObject.getIntValue("wrong");

                                if (countTotal > 0) {
                                    questionSetBean.wrong += countTotal;
                                    questionVolumeBean.wrong = countTotal;

                                    // consolidate is carried along only for volumes that have at
                                    // least one wrong answer.
                                    countTotal = qvJSONObject.getIntValue("consolidate"); // 包括巩固的题目(consolidate)

                                    questionSetBean.consolidate += countTotal;
                                    questionVolumeBean.consolidate = countTotal;
                                    questionVolumeBeanList.add(questionVolumeBean);
                                }

                                break;
                        }
                    }
                }

                questionSetBean.questionVolumeBeanList = questionVolumeBeanList;

                boolean b = false;

                // A set whose total for the chosen counter is zero or negative is removed. With an
                // unrecognised key, b stays false and the set is kept with an empty volume list.
                switch (key) {
                    case "mynote": // noted
                        if (questionSetBean.noted <= 0) {
                            b = true;
                        }

                        break;
                    case "updnote": // 填写笔记数量(updnoted)
                        if (questionSetBean.updnoted <= 0) {
                            b = true;
                        }

                        break;
                    case "favorited": // 收藏数量(favorited)
                        if (questionSetBean.favorited <= 0) {
                            b = true;
                        }

                        break;
                    case "wrong": // 错题数量(wrong)
                        if (questionSetBean.wrong <= 0) {
                            b = true;
                        }

                        break;
                }

                if (b) {
                    // After remove(i), the decrement cancels the loop's increment, so the element
                    // that moved into index i is examined next.
                    questionSetBeanList.remove(i);
                    i--;
                }
            }
        } else {
            // Without exercise progress no set can have counts, so the whole list is emptied.
            questionSetBeanList.clear();
        }

        return questionSetBeanList;
    }

    /**
     * 获取笔记总数
     *
     */
    public static int get_SCnote() {
        // Same lookup as get_SCdata, but for the noted counter.
        int _scData = 0;
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONObject formatJSON = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject");

        if (formatJSON != null) {
            JSONObject subject_key = formatJSON.getJSONObject(subject);

            if (subject_key != null) {
                _scData = _scData + subject_key.getIntValue("noted");
            }
        }

        return _scData;
    }

    /**
     * 获取笔记/收藏/错题知识点
     *
     * @param key(需要获取的字段)
     */
    public static NoteChapterBean getNoteChapterBean(String key) {
        // Returns null when chapter progress is absent, when the subject has no entry, when the
        // subject-level count for key is not positive, or when no knowledge points remain after
        // area filtering. key may be mynote, updnote, favorited or wrong, and the later steps also
        // handle done.
        NoteChapterBean noteChapterBean = new NoteChapterBean();
        String formatJson = Pdu.dp.get("p.user.process.exercise.chapter.subject");

        if (TextUtils.isEmpty(formatJson)) {
            return null;
        }

        String subject_key = Pdu.dp.get("p.user.setting.subject");
        // The top-level map is keyed by subject key, and its values are used as JSONObject.
        Map<String, JSONObject> JSONLinkedHashMap = JsonUtil.toJSONObject(formatJson, Map.class);
        JSONObject subject_keyJSONObject = JSONLinkedHashMap.get(subject_key);

        if (subject_keyJSONObject == null) {
            return null;
        }

        int countTotal;

        // The subject-level total acts as a gate: for example, key favorited with a subject
        // favorited of 0 returns null before any point work. A done key passes this switch without
        // a check.
        switch (key) {
            case "mynote": // noted
                countTotal = subject_keyJSONObject.getIntValue("noted");

                if (countTotal > 0) {
                    noteChapterBean.noted = countTotal;
                } else {
                    return null;
                }

                break;
            case "updnote": // 填写笔记数量(updnoted)
                countTotal = subject_keyJSONObject.getIntValue("updnoted");

                if (countTotal > 0) {
                    noteChapterBean.updnoted = countTotal;
                } else {
                    return null;
                }

                break;
            case "favorited": // 收藏数量(favorited)
                countTotal = subject_keyJSONObject.getIntValue("favorited");

                if (countTotal > 0) {
                    noteChapterBean.favorited = countTotal;
                } else {
                    return null;
                }

                break;
            case "wrong": // 错题数量(wrong)
                countTotal = subject_keyJSONObject.getIntValue("wrong");

                if (countTotal > 0) {
                    noteChapterBean.wrong = countTotal;

                    countTotal = subject_keyJSONObject.getIntValue("consolidate"); // 包括巩固的题目(consolidate)

                    noteChapterBean.consolidate = countTotal;
                } else {
                    return null;
                }

                break;
        }

        // The subject's point array is wrapped under a point key and reparsed, so that
        // KonwledgeModel can bind it as its point list.
        Map<String, Object> pointJSONLinkedHashMap = JsonUtil.toJSONObject(Pdu.dp.get("p.point"), Map.class);
        Map<String, Object> pointMap = new HashMap<>();
        pointMap.put("point", pointJSONLinkedHashMap.get(subject_key));
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(new JSONObject(pointMap).toJSONString(), KonwledgeModel.class);
        List<Tool.AreaGroup> areaGroups = Tool.getCurAreaGroup();

        // Only top-level points are filtered: a point is kept when its area is non-empty and
        // equals the key of some current area group. With no area groups, all points are kept.
        // Order is preserved.
        if (areaGroups.size() > 0 && konwledgeModel.point != null && konwledgeModel.point.size() > 0) {
            List<PointBean> pointBeanList = new ArrayList<>();

            for (int i = 0; i < konwledgeModel.point.size(); i++) {
                for (Tool.AreaGroup areaGroup : areaGroups) {
                    PointBean pointBean = konwledgeModel.point.get(i);

                    if (pointBean.area != null && !TextUtils.isEmpty(pointBean.area) && areaGroup.getKey().equals(pointBean.area)) {
                        pointBeanList.add(pointBean);
                        break;
                    }
                }
            }

            // Clearing and refilling keeps the same list instance that konwledgeModel.point refers
            // to.
            konwledgeModel.point.clear();
            konwledgeModel.point.addAll(pointBeanList);
        }

        String pointJson = Pdu.dp.get("p.user.process.exercise.chapter.point");

        if (konwledgeModel.point == null || konwledgeModel.point.size() == 0) {
            return null;
        }

        // With chapter-point progress, setKonwledgeData fills the chosen counter, builds totals
        // and prunes leaves without progress. Without it, every point that lacks totals gets an
        // empty Comprehensive, so the filter below can read it.
        if (!TextUtils.isEmpty(pointJson)) {
            JSONObject pointJSONObject = JsonUtil.toJSONObject(pointJson);
            konwledgeModel.point = setKonwledgeData(konwledgeModel.point, pointJSONObject, key);
        } else {
            setKonwledgeInitData(konwledgeModel.point);
        }

        int i = 0;

        // Top-level points whose aggregate for key is exactly 0 are removed, using the same
        // remove-and-decrement step as above. An unrecognised key removes nothing.
        while (i < konwledgeModel.point.size()) {
            PointBean pointBean = konwledgeModel.point.get(i);
            boolean b = false;

            switch (key) {
                case "mynote":
                    if (pointBean.comprehensive.allNoted == 0) {
                        b = true;
                    }

                    break;
                case "updnote":
                    if (pointBean.comprehensive.allUpdnoted == 0) {
                        b = true;
                    }

                    break;
                case "favorited":
                    if (pointBean.comprehensive.allFavorited == 0) {
                        b = true;
                    }

                    break;
                case "wrong":
                    if (pointBean.comprehensive.allWrong == 0) {
                        b = true;
                    }

                    break;
                case "done":
                    if (pointBean.comprehensive.allDone == 0) {
                        b = true;
                    }

                    break;
            }

            if (b) {
                konwledgeModel.point.remove(i);
                i--;
            }

            i++;
        }

        // The last remaining point is flagged isEnd. If every point was filtered out, the bean is
        // still returned, with an empty list and nothing flagged.
        noteChapterBean.point = konwledgeModel.point;
        i = noteChapterBean.point.size() - 1;

        if (i >= 0) {
            noteChapterBean.point.get(i).isEnd = true;
        }

        return noteChapterBean;
    }

    /**
     * Walks the point tree depth-first and copies only the counter chosen by key from the progress
     * entry matching each point's key. Each point's totals become its own counts plus the sum of
     * its children's totals. A leaf with no progress entry is removed; a parent with none is kept
     * with its parsed counts. The list is changed in place and also returned.
     */
    private static List<PointBean> setKonwledgeData(List<PointBean> list, JSONObject jsonObject, String key) {
        int i = 0;

        while (i < list.size()) {
            PointBean pointBean = list.get(i);
            JSONObject jsonData = jsonObject.getJSONObject(pointBean.key);

            if (jsonData != null) {
                switch (key) {
                    case "mynote":
                        pointBean.noted = jsonData.getIntValue("noted");
                        break;
                    case "updnote":
                        pointBean.updnoted = jsonData.getIntValue("updnoted");
                        break;
                    case "favorited":
                        pointBean.favorited = jsonData.getIntValue("favorited");
                        break;
                    case "wrong":
                        pointBean.wrong = jsonData.getIntValue("wrong");
                        pointBean.consolidate = jsonData.getIntValue("consolidate");
                        break;
                    case "done":
                        pointBean.done = jsonData.getIntValue("done");
                        break;
                }
            } else if (pointBean.child == null) {
                // The decrement and increment leave i unchanged, so the element shifted into index
                // i is examined next.
                list.remove(i);
                i--;
                i++;
                continue;
            }

            // Totals are built only when comprehensive is null. Points that already carry totals
            // keep them and their children are not visited.
            if (pointBean.comprehensive == null) {
                if (pointBean.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();

                    // The recursive call prunes and totals the child list first. After it returns,
                    // every remaining child has a non-null comprehensive, so the sums below can
                    // read it.
                    for (PointBean childPointBean : setKonwledgeData(pointBean.child, jsonObject, key)) {
                        comprehensive.allConsolidate = comprehensive.allConsolidate + childPointBean.comprehensive.allConsolidate;
                        comprehensive.allDone = comprehensive.allDone + childPointBean.comprehensive.allDone;
                        comprehensive.allWrong = comprehensive.allWrong + childPointBean.comprehensive.allWrong;
                        comprehensive.allNoted = comprehensive.allNoted + childPointBean.comprehensive.allNoted;
                        comprehensive.allUpdnoted = comprehensive.allUpdnoted + childPointBean.comprehensive.allUpdnoted;
                        comprehensive.allFavorited = comprehensive.allFavorited + childPointBean.comprehensive.allFavorited;
                    }

                    pointBean.comprehensive = new PointBean.Comprehensive();
                    // For example, a parent with wrong 1 whose children total allWrong 2 and 0
                    // gets allWrong 3. Counters other than the chosen one keep their parsed values
                    // in these sums.
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate + comprehensive.allConsolidate;
                    pointBean.comprehensive.allDone = pointBean.done + comprehensive.allDone;
                    pointBean.comprehensive.allWrong = pointBean.wrong + comprehensive.allWrong;
                    pointBean.comprehensive.allNoted = pointBean.noted + comprehensive.allNoted;
                    pointBean.comprehensive.allUpdnoted = pointBean.updnoted + comprehensive.allUpdnoted;
                    pointBean.comprehensive.allFavorited = pointBean.favorited + comprehensive.allFavorited;
                } else {
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                    pointBean.comprehensive.allNoted = pointBean.noted;
                    pointBean.comprehensive.allUpdnoted = pointBean.updnoted;
                    pointBean.comprehensive.allFavorited = pointBean.favorited;
                }
            }

            i++;
        }

        return list;
    }

    /**
     * Gives every point without totals an empty Comprehensive, recursing only into the children of
     * those points. Points that already have totals are skipped together with their subtrees.
     */
    private static void setKonwledgeInitData(List<PointBean> list) {
        for (PointBean pointBean : list) {
            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }
    }

    /**
     * Finds the bean of the selected subject in the subject list of the selected group. A
     * top-level match is returned at once. A child match is remembered while the search continues,
     * so a later top-level match or a later child match replaces it. Returns null when nothing
     * matches.
     */
    public static SubjectBean getSubject() {
        String subjectJson = Pdu.dp.get("p.subject");
        String subjectGroup = Pdu.dp.get("p.user.setting.subjectgroup");
        SubjectBean subjectBean;
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        Map<String, Object> JSONLinkedHashMap = JsonUtil.toJSONObject(subjectJson, Map.class);
        Map<String, Object> HashMap = new HashMap<>();
        // The group's subject array is wrapped under a subject key so that SubjectModel can bind
        // it.
        HashMap.put("subject", JSONLinkedHashMap.get(subjectGroup));

        SubjectBean mSubjectBean = null;
        SubjectModel subjectModel = JsonUtil.toJSONObject(new JSONObject(HashMap).toJSONString(), SubjectModel.class);

        if(subjectModel != null && subjectModel.subject != null) {
            SubjectBean childSubjectBean = null;

            for(int f = 0; f < subjectModel.subject.size(); ++f) {
                mSubjectBean = subjectModel.subject.get(f);

                // The selected subject key must be set, since equals is called on it.
                if(subjectKey.equals(mSubjectBean.key)) {
                    return mSubjectBean;
                }

                if(mSubjectBean.child != null) {
                    for(int h = 0; h < mSubjectBean.child.size(); ++h) {
                        subjectBean = mSubjectBean.child.get(h);

                        if(subjectKey.equals(subjectBean.key)) {
                            childSubjectBean = subjectBean;
                            break;
                        }
                    }
                }
            }

            return childSubjectBean;
        }

        // Reached only when the model or its list is null, in which case mSubjectBean is still
        // null.
        return mSubjectBean;
    }
    /**
     * 设置图片下载地址
     */
    public static String setImageDownPath() {
        // Returns a directory path ending in a slash: a dot-prefixed folder on external storage
        // when it is mounted, otherwise a folder in the app's cache directory. The folder is
        // created if absent, and the result of mkdirs is not checked.
        String str = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            /*设置路径为/.应用包名2308*/
            str = getSDPath() + "/." + SkbApp.getmContext().getPackageName() + "2308/";
            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            str = SkbApp.getmContext().getCacheDir().getAbsolutePath().toString() + "/" + "2308/";
            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return str;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        // Call this only while external storage is mounted, as setImageDownPath does; otherwise
        // sdDir stays null.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    /**
     * 获取空数据view
     */
    public static View getEmptyView(String contentJson) {
        // Inflated with no parent, so the caller decides where to attach the view. contentJson
        // supplies an icon name, which SkbApp.style turns into a URL, and the display text.
        View emptyView = View.inflate(SkbApp.getmContext(),R.layout.view_note_empty, null);
        ImageView iv_icon = (ImageView) emptyView.findViewById(R.id.iv_icon);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        JSONObject formatData = JsonUtil.toJSONObject(contentJson);
        String icon = JsonUtil.getJsonData(formatData, "icon");
        String iconUrl = SkbApp.style.iconStr(icon);
        Glide.with(SkbApp.getmContext()).load(iconUrl).into(iv_icon);
        tv_empty.setText(JsonUtil.getJsonData(formatData, "text"));
        return emptyView;
    }


    public static boolean checkQualification(String type, String key) {
        // usability decides the rule. product checks the user's qualification list for type.
        // identity and course repeat the check with usability as the new type and associated_no as
        // the new key. free grants access, and any other value denies it. A null usability cannot
        // be switched on, so the entry must exist.
        String usability = Pdu.dp.get("p." + type + "." + key + ".usability");
        String associated_no = Pdu.dp.get("p." + type + "." + key + ".associated_no");
        boolean b = false;

        switch (usability) {
            case "product":
                String json = Pdu.dp.get("p.user.qualification." + type);

                if (!TextUtils.isEmpty(json)) {
                    JSONArray jsonArray = JsonUtil.toJSONArray(json);
                    b = jsonArray.contains(key);
                }

                break;
            case "identity":
            case "course":
                // For example, usability course with associated_no C becomes
                // checkQualification("course", C), which reads p.course.C.usability.
                b = checkQualification(usability, associated_no);
                break;
            case "free":
                b = true;
                break;
        }

        return b;
    }

    //校验是否拥有该套题
    public static boolean checkVirtualGoods(String type, String key) {
        // A missing or unparsable goods list means the item is not owned.
        JSONArray jsonArray = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods." + type));
        boolean b = false;

        if (jsonArray != null) {
            b = jsonArray.contains(key);
        }

        return b;
    }

    /**
     * 获取该科目下，用户可用的question_set
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subject) {
        // Collects the owned question sets whose subject_key contains subject and sums all six
        // counters over each set's volumes. Unlike get_NWFdata, sets with zero counts are kept.
        List<QuestionSetBean> setBeanList =  new ArrayList<>();
        String question_setJson = Pdu.dp.get("p.question_set");
        JSONArray virtual_goods_question_setJson = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.question_set"));
        JSONObject set_volumeJson = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.set.volume"));
        Map<String, Object> question_setMap = JsonUtil.toJSONObject(question_setJson, Map.class);
        boolean b;

        if(question_setMap != null) {
            for(Map.Entry<String, Object> entry : question_setMap.entrySet()) {
                String key = entry.getKey();
                Object obj = entry.getValue();
                b = false;

                // The owned-goods list is used without a null check, so it must be present
                // whenever the question_set catalogue is.
                if(virtual_goods_question_setJson.contains(key)) {
                    b = true;
                }

                if(b) {
                    // Each catalogue value is serialised and reparsed into a bean.
                    QuestionSetBean questionSetBean = JsonUtil.toJSONObject(obj.toString(), QuestionSetBean.class);

                    if(questionSetBean != null && questionSetBean.subject_key.contains(subject)) {
                        for (int qi = 0; qi < questionSetBean.qv.size(); qi++) { //当前套卷的章节
                            String question_volume = questionSetBean.qv.get(qi);

                            if (set_volumeJson != null) {
                                JSONObject set_volume = set_volumeJson.getJSONObject(question_volume);

                                if (set_volume != null) {
                                    questionSetBean.consolidate += set_volume.getIntValue("consolidate");
                                    questionSetBean.done += set_volume.getIntValue("done");
                                    questionSetBean.favorited += set_volume.getIntValue("favorited");
                                    questionSetBean.noted += set_volume.getIntValue("noted");
                                    questionSetBean.updnoted += set_volume.getIntValue("updnoted");
                                    questionSetBean.wrong += set_volume.getIntValue("wrong");
                                }
                            }
                        }

                        setBeanList.add(questionSetBean);
                    }
                }
            }
        }

        return setBeanList;
    }

    /**
     * Glide获取图片着色大小
     *
     * @param url imgUrl
     */
    public static void bindImgWithColor(String url, @ColorInt int color, ImageView... views) {
        // Loads the image as a bitmap into a MySimpleTarget, which receives the colour and all the
        // views. The request uses the first view's application context, so at least one view must
        // be passed.
        Glide.with(views[0].getContext().getApplicationContext()).asBitmap().load(url)
                .into(new MySimpleTarget(color, views));
    }

    //设置rv显示隐藏
    public static void setRvVisibility(boolean same, LinearLayout ll) {
        // The layout must carry RecyclerView.LayoutParams, which means it must be a RecyclerView
        // item view. Hiding sets GONE and also zeroes the size so the item takes no space; showing
        // restores wrap-content height and match-parent width.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll.getLayoutParams();

        if(same) { //显示
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }

        ll.setLayoutParams(layoutParams);
    }

    /**
     * Returns an empty string for a null context. Otherwise it reads the code cached in the
     * commoninfo preferences.
     */
    public static String getclientcode(Context context) {
        if (context == null) {
            return "";
        }

        SharedPreferences shared = context.getSharedPreferences("commoninfo",
                Context.MODE_PRIVATE);
        String clientcode = shared.getString("clientcode", "");

        // On first use the code is taken from the telephony device ID, or from ANDROID_ID when
        // that is null, and cached so later calls skip the lookup.
        if (clientcode.equals("")) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            clientcode = tm.getDeviceId();

            if (clientcode == null) {
                ContentResolver cr = context.getApplicationContext().getContentResolver();
                clientcode = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
            }

            shared.edit().putString("clientcode", clientcode).apply();
        }

        // An all-digit code whose value is 0 gets the device model prepended. For example, a code
        // of zeros becomes the model followed by those zeros. The prefixed value is not cached;
        // the stored code stays raw.
        if (CommonUtil.isNumeric(clientcode)) {
            Long lClient = Long.valueOf(clientcode);

            if (lClient == 0) {
                return getmobile_model() + clientcode;
            }

            return clientcode;
        }

        return clientcode;
    }

    /*
    * 判断是字符是否是数字
    */
    private static boolean isNumeric(String str) {
        // matches() requires the whole string to be digits; the empty string also matches because
        // of the star.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        if (!isNum.matches()) {
            return false;
        }

        return true;
    }

    /**
     * 获取手机硬件
     */
    private static String getmobile_model() {
        String mobile_model = Build.MODEL;
        return mobile_model;
    }

    /**
     * 去除小数点后多余的0，并去除小数点
     */
    public static String subZeroAndDot(String s) {
        // Acts only when a dot appears after the first character; for example, "12.500" becomes
        // "12.5" and "3.00" becomes "3". Strings without a dot, such as "100", are returned
        // unchanged, so their zeros are kept.
        String str;

        if (s.indexOf(".") > 0) {
            // Despite the lazy quantifier, the end anchor makes the match cover every trailing
            // zero.
            str = s.replaceAll("0+?$", "");//去掉多余的0
            str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
            return str;
        }

        return s;
    }

    //反射设置tablayout样式
    public static void reflex(final TabLayout tabLayout) {
        // Posting defers the work until the tab views exist in the layout. Child 0 of the
        // TabLayout is the strip that holds one view per tab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 =  DensityUtil.dp2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();

                        if (width == 0) {
                            // measure(0, 0) passes an unspecified spec for both dimensions, so the
                            // text reports its natural size when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Each tab becomes exactly as wide as its text, with padding removed and
                        // 10dp margins on both sides.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 拼接分享地址
     */
    public static String spellShareUrl(Context context, String baseUrl, String wb_no) {
        // Appends appkey, clientcode, ver and wb_no as query parameters in that order. Values are
        // not URL-encoded, and baseUrl is expected to have no query part.
        StringBuilder sb = new StringBuilder(baseUrl);

        //拼接参数,顺序为:
        //appkey,clientcode,ver,wb_no
        String tempString = "dratelix.construction";
        sb.append("?appkey=" + tempString);

        tempString = CommonUtil.getclientcode(context);
        sb.append("&clientcode=" + tempString);

        tempString = "a_2.3.0.8";
        sb.append("&ver=" + tempString);

        sb.append("&wb_no=" + wb_no);

        return sb.toString();
    }

    public static boolean isWifi(Context context) {
        // Returns false when there is no active network; only the active network's type is tested.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * check if wechat app installed
     */
    public static boolean isWeChatAppInstalled(Context context) {
        // Asks the SDK first. If it reports not installed, the method scans the installed packages
        // for the app's package name, ignoring case.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if(msgApi.isWXAppInstalled()){
            return true;
        }

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        if(pinfo != null){
            for(int i=0;i < pinfo.size();i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equalsIgnoreCase("com.tencent.mm")){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 使用子类提供的布局参数设定 margin
     * @param view
     * @param isDP 是否转dp
     * @param left
     * @param right
     * @param top
     * @param bottom
     */
    public static ViewGroup.LayoutParams setViewMargin(View view, boolean isDP, int left, int right, int top, int bottom) {
        // Parameters come in left, right, top, bottom order but are passed to setMargins as left,
        // top, right, bottom. Layout params without margin support are copied into new
        // MarginLayoutParams before the margins are set.
        if(view == null){
            return null;
        }

        ViewGroup.LayoutParams param = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mParam;

        if(param instanceof ViewGroup.MarginLayoutParams){
            mParam = (ViewGroup.MarginLayoutParams) param;
        }else{
            mParam = new ViewGroup.MarginLayoutParams(param);
        }

        if(isDP){
            left = DensityUtil.dp2px(view.getContext(), left);
            right =  DensityUtil.dp2px(view.getContext(), right);
            top =  DensityUtil.dp2px(view.getContext(), top);
            bottom =  DensityUtil.dp2px(view.getContext(), bottom);
        }

        mParam.setMargins(left, top, right, bottom);
        view.setLayoutParams(mParam);

        return mParam;
    }

    public static boolean bindingMobileWithKey(String key, Activity mActivity) {
        // Opens the tourist_binding unit and returns true, so the caller can stop, when the user
        // is a tourist (profile value "1") and the feature key is not exempted. parseBoolean
        // treats a missing config value as false, so unlisted keys are gated. The profile value
        // must be present.
        if(!Boolean.parseBoolean(Pdu.dp.get("c.other.tourist." + key)) && Pdu.dp.get("p.user.profile.tourist").equals("1")) { //游客
            String genClickEventJson = CommonUtil.genClickEventJson("tourist_binding", null, "");
            Pdu.cmd.run(mActivity, "openUnit", genClickEventJson);
            return true;
        }

        return false;
    }

    public static boolean bindingMobileWithKey(Activity mActivity) {
        // Same gate without the per-key exemption, so any tourist is sent to binding.
        if(Pdu.dp.get("p.user.profile.tourist").equals("1")) { //游客
            String genClickEventJson = CommonUtil.genClickEventJson("tourist_binding", null, "");
            Pdu.cmd.run(mActivity, "openUnit", genClickEventJson);
            return true;
        }

        return false;
    }
}
