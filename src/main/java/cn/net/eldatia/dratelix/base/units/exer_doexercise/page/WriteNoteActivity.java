package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * Writes (or edits) the user's own note on a question. Started with "qId" and "noteContent"; sends submit_note and,
 * when the server accepts it, returns result 8 with "self" = the saved note (rt.d.self).
 */
public class WriteNoteActivity extends BaseActivity implements View.OnClickListener {
    private EditText etNote;
    private String qId;
    private String noteContent;

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initData(Bundle bundle) {
        // qId is sent as given. A missing noteContent leaves the box empty.
        qId = bundle.getString("qId");
        noteContent = bundle.getString("noteContent");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        etNote = (EditText) contentView.findViewById(R.id.et_note);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        TextView tvRight = (TextView) contentView.findViewById(R.id.tv_topbar_right);
        tvTitle.setText("笔记");
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvRight.setText("保存");
        tvRight.setTextColor(Style.themeA1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        etNote.setText(noteContent);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        contentView.findViewById(R.id.ll_topbar_right).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isTrue, String requestData) {
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onClick(View view) {
        // Back leaves without saving and without setting a result.
        if (view.getId() == R.id.ll_topbar_Left) {
            finish();
            return;
        }
        // Only the two top-bar items have this listener, so anything that is not back is the save
        // button.
        JSONObject param = new JSONObject();
        param.put("qid", qId);
        // Sent as typed, including an empty note.
        param.put("content", etNote.getText().toString());
        loading.start();
        new Api(unit.unitKey, "submit_note", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                // Loading is closed before any branch, so it never stays open after a reply.
                loading.finish();
                JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(response), "rt");
                // A reply without rt, or one that cannot be parsed, gets a generic busy message
                // and the page stays open.
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The server message is shown whether or not the save succeeded.
                Alert.open(rt.getJSONObject("d").getString("msg"));
                if (rt.getBooleanValue("s")) {
                    // The result is the launch intent with "self" added, so the caller also gets
                    // qId and noteContent back.
                    setResult(8, getIntent().putExtra("self", rt.getJSONObject("d").getString("self")));
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }, this).request();
    }
}
