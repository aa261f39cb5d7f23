/*
 * Shows a paged list of notes, configured from string values in the bundle passed to initData.
 * initData reads the query keys and a JSON "notelist" config that holds the item-click command,
 * the left-button command, the back icon and the empty-list text. initView builds the list,
 * divider, load-more footer and empty view from those values, so it must run after initData.
 * doBusiness requests the first page. Each response either replaces or extends the list, depending
 * on whether last_id was empty, and stores the server's last_id as the cursor for the next
 * load-more or reload. Item clicks and the back action dispatch commands through Pdu.cmd.run.
 */
package cn.net.eldatia.dratelix.base.units.user_note.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_note.adapter.UserNoteListAdapter;
import cn.net.eldatia.dratelix.base.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
笔记信息列表页
*/
public class UserNoteListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_note_list)
    EasyRecyclerView ervNoteList;
    @BindView(R.id.activity_user_note_list)
    LinearLayout activityUserNoteList;

    /**
     * Shared by the load-more callback, the response handler and onItemClick, which reads rows
     * back by position.
     */
    private UserNoteListAdapter userNoteListAdapter;

    private String type;
    private String clazzStr;
    private String point_key;
    private String qs_key;
    private String qv_key;
    /**
     * Paging cursor: when empty or null the next response clears the list first; otherwise it
     * holds the value the server last returned and is sent to fetch the following items.
     */
    private String last_id;
    /**
     * Raw JSON config string, parsed once in initData for the click commands, the back icon and
     * the empty text.
     */
    private String notelist;

    /**
     * The param is kept as a string and re-parsed on every click, so each click edits a fresh
     * constructParam instead of one left over from an earlier click.
     */
    private String cmd_listclick_cmdType;
    private String cmd_listclick_param;

    private String back_url;
    private String noitem_text;



    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent();
        type = savedInstanceState.getString("type");
        clazzStr = savedInstanceState.getString("class");
        point_key = savedInstanceState.getString("point_key");
        qs_key = savedInstanceState.getString("qs_key");
        qv_key = savedInstanceState.getString("qv_key");
        last_id = savedInstanceState.getString("last_id");

        notelist = savedInstanceState.getString("notelist");
        JSONObject jsonObject = JsonUtil.toJSONObject(notelist);
        cmd_listclick_param = JsonUtil.getJsonData(jsonObject, "cmd_listclick.param");
        cmd_listclick_cmdType = JsonUtil.getJsonData(jsonObject, "cmd_listclick.cmdType");

        // The btn_left value is read as a string and parsed again, so its own command and icon can
        // be looked up.
        String topbar = JsonUtil.getJsonData(jsonObject, "topbar.btn_left");
        JSONObject BtnObject = JsonUtil.toJSONObject(topbar);
        btn_left_cmdType = JsonUtil.getJsonData(BtnObject, "cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(BtnObject, "cmd_click.param");

        back_url = JsonUtil.getJsonData(BtnObject, "icon");
        // The icon value is passed through the app style before initView tints it into the left
        // image.
        back_url = SkbApp.style.iconStr(back_url);


        noitem_text = JsonUtil.getJsonData(jsonObject, "noitem_text");


    }


    /**
     * Used by both the top-bar left tap and the system back action, so the two always behave the
     * same.
     */
    private String btn_left_param;
    private String btn_left_cmdType;

    @Override
    public void initView(Bundle state, View v) {
        ButterKnife.bind(this, v);

        ervNoteList.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 10dp tall in gray6, the same colour as the page background, and
        // setDrawLastItem(false) leaves the bottom row without one.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray6, DensityUtil.dp2px(this, 10), 0, 0);
        itemDecoration.setDrawLastItem(false);
        ervNoteList.addItemDecoration(itemDecoration);
        userNoteListAdapter = new UserNoteListAdapter(this);
        ervNoteList.setAdapter(userNoteListAdapter);
        // Each load-more request sends the current last_id, so it continues from where the
        // previous response ended.
        userNoteListAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUserNoteListData();
            }
        });
        userNoteListAdapter.setNoMore(R.layout.view_nomore);
        userNoteListAdapter.setOnItemClickListener(this);

        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserNoteList.setBackgroundColor(Style.gray6);
        barLayout.setBackgroundColor(Style.white1);

        // 添加空数据提醒的view
        View emptyView = View.inflate(this, R.layout.view_note_empty, null);
        // noitem_text comes from initData, which is why initData has to run before this.
        TextView TextView_empty = ((TextView) emptyView.findViewById(R.id.tv_empty));
        TextView_empty.setText(noitem_text);
        ervNoteList.setEmptyView(emptyView);

        CommonUtil.bindImgWithColor(back_url,Style.gray2,ivTopbarLeft);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_list;
    }

    @Override
    public void doBusiness() {
        // The first request uses whatever last_id came in the bundle; only an empty one makes the
        // response clear the list.
        loadUserNoteListData();
        passivecmd();
    }

    /**
     * Empty keys are put as null, and fastjson leaves null map entries out of toJSONString by
     * default, so those keys are omitted from the request rather than sent as empty strings.
     */
    private void loadUserNoteListData() {
        Map<String, Object> userNoteListParams = new HashMap<>();
        userNoteListParams.put("type", type);
        userNoteListParams.put("class", clazzStr);
        userNoteListParams.put("point_key",TextUtils.isEmpty(point_key)?null:point_key);
        userNoteListParams.put("qs_key",TextUtils.isEmpty(qs_key)?null:qs_key);
        userNoteListParams.put("qv_key",TextUtils.isEmpty(qv_key)?null:qv_key);
        userNoteListParams.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        String userNoteListP = new JSONObject(userNoteListParams).toJSONString();

        Api api = new Api(unit.unitKey, "get_note_list", userNoteListP, new ApiCallBack() {
            @Override
            public void onResponse(String unitData, boolean success) {
                LogUtil.e("success_result="+unitData);
                JSONObject jsonObject = JsonUtil.toJSONObject(unitData);
                // Results are wrapped as rt.s (success flag) and rt.d (payload); when s is false
                // the list and cursor stay unchanged.
                jsonObject = jsonObject.getJSONObject("rt");
                boolean s = jsonObject.getBooleanValue("s");
                if (s) {
                    JSONObject d = jsonObject.getJSONObject("d");
                    // last_id is tested before it is overwritten below: empty means this was a
                    // first-page request or a reload, so the old rows go; the new cursor is then
                    // stored for the next request.
                    if (TextUtils.isEmpty(last_id)) {
                        userNoteListAdapter.clear();
                    }
                    last_id = d.getString("last_id");

                    String title = d.getString("title");
                    tvTopbarTitle.setText(title);


                    // Each list_data entry is one question with its qc text, its qid and a notes
                    // array, and every note becomes its own row carrying the parent's qid and qc.
                    // For example, two entries with 3 and 1 notes give 4 rows, and a null
                    // list_data gives none.
                    JSONArray list_data = d.getJSONArray("list_data");
                    List<UserNoteListBean> userNoteListBeanList = new ArrayList<>();
                    for (int i = 0; list_data != null && i < list_data.size(); i++) {
                        JSONObject jsonObject1 = list_data.getJSONObject(i);
                        String qc = jsonObject1.getString("qc");
                        String qid = jsonObject1.getString("qid");
                        JSONArray notes = jsonObject1.getJSONArray("notes");
                        for (int j = 0; j < notes.size(); j++) {
                            JSONObject jsonObject2 = notes.getJSONObject(j);
                            String note = jsonObject2.toJSONString();
                            UserNoteListBean userNoteListBean = JsonUtil.toJSONObject(note, UserNoteListBean.class);
                            userNoteListBean.qid = qid;
                            // Strips every [img=...] tag; the non-greedy match stops at the first
                            // closing bracket, so "a[img=x.png]b[img=y]c" becomes "abc".
                            userNoteListBean.qc = qc.replaceAll("\\[img=..*?\\]", "");
                            userNoteListBeanList.add(userNoteListBean);
                        }

                    }
                    // Rows are added in one batch per response, after the loops.
                    userNoteListAdapter.addAll(userNoteListBeanList);
                }

            }

            @Override
            public void onError(String errorMsg) {

            }
        }, this);
        api.request();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean success, String errorMsg) {

    }

    @Override
    public void reload(String cmdType) {
        // 重新加载数据
        last_id = null;
        loadUserNoteListData();
    }


    @Override
    public void onItemClick(int position) {
        // Builds the click command from the configured param: the clicked row's qid is added,
        // "noted" is set to "1" for mynote or "2" for updnote (any other class leaves it unset),
        // and empty query keys are put as null, which fastjson omits when serialising.
        UserNoteListBean item = userNoteListAdapter.getItem(position);

        JSONObject jsonObject = JsonUtil.toJSONObject(cmd_listclick_param);
        JSONObject options = jsonObject.getJSONObject("options");
        JSONObject constructParam = options.getJSONObject("constructParam");
        constructParam.put("qid", item.qid);
        // Switching on a String requires clazzStr to be non-null here.
        switch (clazzStr) {
            case "mynote":
                constructParam.put("noted", "1");
                break;
            case "updnote":
                constructParam.put("noted", "2");
                break;
        }
        constructParam.put("point",TextUtils.isEmpty(point_key)?null:point_key);
        constructParam.put("qsid",TextUtils.isEmpty(qs_key)?null:qs_key);
        constructParam.put("qvid",TextUtils.isEmpty(qv_key)?null:qv_key);


        // The whole param object is serialised, including the nested constructParam edited above.
        Pdu.cmd.run(this, cmd_listclick_cmdType, jsonObject.toJSONString());

    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * super is not called, so the default finish does not happen; the activity closes only if the
     * configured command closes it.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
