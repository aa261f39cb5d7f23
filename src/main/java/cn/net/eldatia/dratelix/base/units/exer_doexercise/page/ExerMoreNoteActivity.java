/*
 * Shows the notes for one question as a paged list and lets the user write their own note.
 * initData reads style values and the question id, initView binds the views and wires the
 * adapter's load-more to loadNoteData, and doBusiness requests the first page. Each request sends
 * the question id and the last_n_id cursor to "getMoreNote". The first response builds the own,
 * top and other sections with header strings; later responses append only "other" notes. Writing a
 * note resets the cursor and reloads, and leaving returns the "self" extra with result code 10.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerMoreNoteActivity extends BaseActivity {

	@BindView(R.id.iv_topbar_left)
	ImageView ivTopbarLeft;
	@BindView(R.id.ll_topbar_Left)
	LinearLayout llTopbarLeft;
	@BindView(R.id.tv_topbar_title)
	TextView tvTopbarTitle;
	@BindView(R.id.iv_topbar_middle)
	ImageView ivTopbarMiddle;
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
	@BindView(R.id.erv_more_note)
	EasyRecyclerView ervMoreNote;
	@BindView(R.id.activity_exer_more_note)
	LinearLayout activityExerMoreNote;

	/**
	 * Holds a mixed list: header Strings and NoteBean items, in the order loadNoteData adds them.
	 */
	private ExerMoreNoteAdapter exerMoreNoteAdapter;
	/**
	 * Paging cursor sent as "last_n_id"; null before the first load and after a note is written,
	 * then replaced by the value in each successful response.
	 */
	private String last_n_id;
	/**
	 * Font size from the app style, applied to the title in initView.
	 */
	private int sp36;
	private String qId ;
	private String notearea_text_noselfnote;
	private String back_url;
	private String writenote_url;
	/**
	 * False means the next successful response is treated as the first page and builds every
	 * section; it turns true once that page is processed.
	 */
	private boolean isFirstRequst = false;
	/**
	 * Value returned by WriteNoteActivity, handed back to the caller on exit; stays null if no
	 * note was written on this page.
	 */
	private String self;
	/**
	 * Text of the user's own note from the first page, used to prefill WriteNoteActivity; stays ""
	 * when the response has no "self" object.
	 */
	private String noteSelfContent = "";//我的笔记内容

	@Override
	public int bindLayout() {
		return R.layout.activity_exer_more_note;
	}



	@Override
	public void initData(Bundle bundle) {
		sp36 = SkbApp.style.fontsize(36, false);
		back_url = SkbApp.style.icon("back");
		writenote_url = SkbApp.style.icon("writenote");
		// qId is also the key under "d" in the response, and is passed to the adapter and the
		// write page.
		qId = bundle.getString("qId");
		notearea_text_noselfnote = bundle.getString("notearea_text_noselfnote");
	}

	@Override
	public void initView(Bundle bundle, View view) {
		ButterKnife.bind(this, view);
		ervMoreNote.setLayoutManager(new LinearLayoutManager(this));
		tvTopbarTitle.setTextSize(sp36);
		topbarUnderline.setBackgroundColor(Style.gray4);
		activityExerMoreNote.setBackgroundColor(Style.gray5);
		barLayout.setBackgroundColor(Style.white1);
		CommonUtil.bindImgWithColor(back_url,Style.gray2,ivTopbarLeft);
		// The right side shows only the write-note icon, never text.
		tvTopbarRight.setVisibility(View.INVISIBLE);
		ivTopbarRight.setVisibility(View.VISIBLE);
		CommonUtil.bindImgWithColor(writenote_url,Style.green1,ivTopbarRight);
		tvTopbarTitle.setText("笔记");
		exerMoreNoteAdapter = new ExerMoreNoteAdapter(this,qId,notearea_text_noselfnote);
		ervMoreNote.setAdapter(exerMoreNoteAdapter);
		// When the list reaches its end, the adapter shows view_more and calls loadNoteData, which
		// continues from last_n_id.
		exerMoreNoteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadNoteData();
			}
		});
		// Registers the layout the adapter shows once it stops loading more pages.
		exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);
	}

	@Override
	public void onConstructUnitData(String unitKey, boolean isSuccess, String resultPath) {

	}

	@Override
	public void doBusiness() {
		// First load: last_n_id is null and isFirstRequst is false, so the full section layout is
		// built.
		loadNoteData();
	}

	private void loadNoteData(){
		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("q_id", qId);
		paramsMap.put("last_n_id",last_n_id);
		JSONObject jsonObject = new JSONObject(paramsMap);
		String params = jsonObject.toJSONString();
		Api api = new Api(unit.unitKey, "getMoreNote", params, new ApiCallBack() {
			@Override
			public void onResponse(String success_result, boolean hasResultdata) {
				LogUtil.i("更多笔记success_result="+success_result);
				JSONObject alljsonObject = JsonUtil.toJSONObject(success_result);
				// An unparseable response adds nothing and leaves the cursor unchanged, so the
				// next load-more repeats the same request.
				if (alljsonObject == null) return;
				JSONObject rtJsonObject = alljsonObject.getJSONObject("rt");
				if (!rtJsonObject.getBooleanValue("s")) return;
				JSONObject dJsonObject = rtJsonObject.getJSONObject("d");
				// Notes are nested under "d", keyed by the question id.
				JSONObject mdJsonObject = dJsonObject.getJSONObject(qId);
				ArrayList<Object> objects = new ArrayList<>();
				// Example: with a self note, 2 top notes and 3 other notes, the list becomes
				// header, own note, header, 2 top notes, header, 3 other notes (9 items), and the
				// last note of each section has isEnd set.
				if (!isFirstRequst){
					isFirstRequst = true;
					JSONObject selfJsonObject = mdJsonObject.getJSONObject("self");
					if(selfJsonObject != null){
						objects.add("我的笔记");
						NoteBean noteBean = JsonUtil.toJSONObject(selfJsonObject.toJSONString(), NoteBean.class);
						// The own section holds one note, so that note is also its section's end.
						noteBean.isSelf = true;
						noteBean.isEnd = true;
						noteSelfContent = noteBean.c;
						objects.add(noteBean);
					}
					JSONArray topJsonArray = mdJsonObject.getJSONArray("top");
					if (topJsonArray != null){
						for (int i = 0; i < topJsonArray.size(); i++) {
							// The header is added only when the array has at least one item,
							// because i is 0 only then.
							if (i == 0){
								objects.add("精华笔记");
							}
							NoteBean noteBean = JsonUtil.toJSONObject(topJsonArray.getJSONObject(i).toJSONString(), NoteBean.class);
							if (i == topJsonArray.size() -1){
								noteBean.isEnd = true;
							}
							objects.add(noteBean);
						}
					}
					JSONArray otherJsonArray = mdJsonObject.getJSONArray("other");
					if (otherJsonArray != null){
						for (int i = 0; i < otherJsonArray.size(); i++) {
							if (i == 0){
								objects.add("最新笔记");
							}
							NoteBean noteBean = JsonUtil.toJSONObject(otherJsonArray.getJSONObject(i).toJSONString(), NoteBean.class);
							if (i == otherJsonArray.size() -1){
								noteBean.isEnd = true;
							}
							objects.add(noteBean);
						}
					}
				}else{
					JSONArray otherJsonArray = mdJsonObject.getJSONArray("other");
					if (otherJsonArray != null){
						for (int i = 0; i < otherJsonArray.size(); i++) {
							NoteBean noteBean = JsonUtil.toJSONObject(otherJsonArray.getJSONObject(i).toJSONString(), NoteBean.class);
							if (i == otherJsonArray.size() -1){
								noteBean.isEnd = true;
							}
							objects.add(noteBean);
						}
					}
				}
				// The cursor for the next load-more comes from this page.
				last_n_id = mdJsonObject.getString("last_n_id");
				exerMoreNoteAdapter.addAll(objects);
			}

			@Override
			public void onError(String error) {

			}
		},this);
		api.request();
	}

	@OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_topbar_Left:
				// Same exit as onBackPressed, so both ways out report "self" to the caller with
				// result code 10.
				Intent intent = getIntent();
				intent.putExtra("self",self);
				this.setResult(10,intent);
				finish();
				break;
			case R.id.ll_topbar_right:
				// Passes the current own-note text so the write page can start from it.
				openWriteNoteActivity(qId,noteSelfContent);
				break;
		}
	}

	private void openWriteNoteActivity(String q_id,String noteContent) {
		Intent intent = new Intent(this,WriteNoteActivity.class);
		intent.putExtra("unit",unit);
		intent.putExtra("qId",q_id);
		intent.putExtra("noteContent",noteContent);
		// Request code 7 is matched in onActivityResult.
		startActivityForResult(intent,7);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 7 with result 8 triggers a reload; any other result leaves the list as it
		// is.
		if (requestCode == 7 && resultCode == 8){
			self = data.getStringExtra("self");
			// Resetting the flag and cursor before clearing makes the reload rebuild from the
			// first page, including the updated own note.
			isFirstRequst = false;
			last_n_id = null;
			//写笔记
			exerMoreNoteAdapter.clear();
			loadNoteData();
		}
	}



	@Override
	public void onBackPressed() {
		// super is not called; finishing and the result are handled here.
		Intent intent = getIntent();
		intent.putExtra("self",self);
		this.setResult(10,intent);
		finish();
	}

	@Override
	public void reload(String key) {

	}
}
