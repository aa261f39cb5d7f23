/*
 * Shows the cached videos of one course and lets the user open one, delete one, or clear them all.
 * initData reads the video array, title and course number from the launching intent, and
 * doBusiness calls constructUnitData. onConstructUnitData then reads labels, icons and commands
 * from the unit config and builds the list adapter over the video array. Single deletes, clear-all
 * and onResume all change that same array in place, refresh the adapter and rewrite the count
 * line. Both kinds of delete call setResult with RESULT_CODE, and leaving by the top-left button
 * or by back uses the same slide-out animation.
 */
package cn.net.eldatia.dratelix.base.units.download_my.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.Config;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.download_my.adapter.MyDownLoadDetailAdapter;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.SwipeItemLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DownLoadActivity extends BaseActivity {
    /**
     * Result code passed to setResult after any delete, so the caller can tell the cache changed.
     */
    public static int RESULT_CODE = 2;
    private static final String TAG = "DownLoadActivity";
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    /**
     * Rows shown by the adapter; onResume and deleteAll change this array in place and then notify
     * the adapter built over it.
     */
    JSONArray video;
    private String title;
    private String no;
    private VideoPlayerUtil vp;
    MyDownLoadDetailAdapter adapter;
    /**
     * Total number of videos in the course, read once in initData and shown unchanged in every
     * count line.
     */
    int totalCount=0;
    /**
     * Title, text and buttons for the clear-all confirm dialog, read from
     * data.config.quit_confirm.
     */
    private String quitBtns;
    private String quitText;

    private String quitTitle;
    /**
     * Command and param run by the top-right button; the param gets the course number written in
     * before each run.
     */
    private String courseCmdType;
    private String courseParam;
    /**
     * Command and param run when a row is clicked; genParam rewrites the param on every click.
     */
    private String listCmdType;
    private String listParam;
    private String list_label;

    @Override
    public int bindLayout() {
        return R.layout.activity_down_load;
    }

    @Override
    public void initData(Bundle bundle) {


        // The intent must carry a non-empty array, because totalCount is read from its element 0
        // and an empty array fails there.
        video = JsonUtil.toJSONArray(getIntent().getStringExtra("video"));
        title=getIntent().getStringExtra("title");
        no = getIntent().getStringExtra("no");
        vp = new VideoPlayerUtil();
        totalCount=video.getJSONObject(0).getIntValue("totalCount");
    }

    @Override
    public void initView(Bundle bundle, View root) {
        ButterKnife.bind(this, root);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32,false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarTitle.setText(title);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvClear.setTextSize(SkbApp.style.fontsize(32,false));
        tvClear.setTextColor(Style.gray1);
        tvNum.setTextColor(Style.gray1);



    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void doBusiness() {


        // Views are filled from the unit config only in onConstructUnitData, so until then the
        // adapter is null and onResume skips its refresh.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isExistSandbox, String date) {
        String icon;
        JSONObject unit = JsonUtil.toJSONObject(data);
        // Each lookup is a dot path into the unit JSON; the page keys all sit under
        // data.pages.downloaded.
        quitBtns = JsonUtil.getJsonData(unit, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(unit, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(unit, "data.config.quit_confirm.text");
        icon = JsonUtil.getJsonData(unit, "data.pages.downloaded." + "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);
        courseCmdType = JsonUtil.getJsonData(unit, "data.pages.downloaded." + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(unit, "data.pages.downloaded." + "topbar.btn_right.cmd_click.param");
        String text = JsonUtil.getJsonData(unit, "data.pages.downloaded." + "topbar.btn_right.text");
        tvTopbarRight.setText(text);
        icon = JsonUtil.getJsonData(unit, "data.pages.downloaded." + "area_btn.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivClear);
        text = JsonUtil.getJsonData(unit, "data.pages.downloaded." + "area_btn.label");
        tvClear.setText(text);


        String videoIcon=JsonUtil.getJsonData(unit, "data.pages.downloaded." + "area_lists.list_info.icon");
        videoIcon=SkbApp.style.iconStr(videoIcon);

        listCmdType= JsonUtil.getJsonData(unit, "data.pages.downloaded." + "area_lists.cmd_click.cmdType");
        listParam= JsonUtil.getJsonData(unit, "data.pages.downloaded." + "area_lists.cmd_click.param");
        // Label template for the count line; if this key is absent the replace calls below throw
        // on null.
        list_label=JsonUtil.getJsonData(unit, "data.pages.downloaded." + "area_lists.text");




        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        adapter = new MyDownLoadDetailAdapter(this, video, videoIcon);
        recyclerView.setAdapter(adapter);

        // Order matters: "共-" is turned into "共"+total before any other dash is touched, and then
        // the remaining dash becomes the cached count. For example, with totalCount 10 and 3 rows,
        // "共-个视频，已缓存-个" becomes "共10个视频，已缓存3个".
        list_label=list_label.replace("共-",""+"共"+totalCount);
        list_label=list_label.replace("-",""+adapter.getItemCount());
        tvNum.setText(list_label);


        adapter.setOnItemClickListener(new MyDownLoadDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, String id,String cmd,String item_text,String explain) {
                // The result is stored back into listParam, so each click starts from the previous
                // click's param, with id, type and open overwritten.
                listParam=genParam(listParam, id, cmd);

                Pdu.cmd.run(DownLoadActivity.this, listCmdType, listParam);
            }
        });
        adapter.setOnItemDeleteListener(new MyDownLoadDetailAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String title,String no) {
                // The parameter no here is the item's number, while DownLoadActivity.this.no is
                // the course number. For course C1, item 5 and title v1, the deleted folder is
                // VIDEO_URL+"C1/5/v1".
                CacheVideoUtil.getInstance().deleteVideo(title);
                String path= Config.VIDEO_URL+DownLoadActivity.this.no+ "/" + no + "/" + title;
                vp.deleteDir(path);
                adapter.notifyDataSetChanged();
                // This count line uses fixed text rather than the config label used in
                // onConstructUnitData.
                tvNum.setText("本视频共"+totalCount+"个视频，已缓存"+adapter.getItemCount()+"个");

                Intent intent = new Intent();
                // The intent carries no extras; only the result code tells the caller that
                // something was deleted.
                setResult(RESULT_CODE, intent);
            }
        });

    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_topbar_right:
                // Writes this course's number into options.constructParam.no before running the
                // course command.
                courseParam= Pdu.dp.updateNode(courseParam, "options.constructParam.no",no);
                Pdu.cmd.run(this, courseCmdType, courseParam);
                break;

            case R.id.ll_clear:
                // Only opens the confirm dialog; the deletion itself happens in deleteAll.
                Confirm.open(this, quitTitle, quitText, quitBtns);
                break;


        }
    }

    /**
     * Casts the given activity to DownLoadActivity and clears that instance, not necessarily this
     * one. Any other activity type throws ClassCastException.
     */
    public void delete_all(Activity activity){
        ((DownLoadActivity) activity).deleteAll();
    }
    /**
     * Removes every cache record for this course, deletes the whole course folder VIDEO_URL+no,
     * then empties the list and reports the change through setResult.
     */
    public void deleteAll() {
        CacheVideoUtil.getInstance().deleteVideoByCourseNo(no);
        String path=Config.VIDEO_URL+no;
        vp.deleteDir(path);


        video.clear();
        adapter.notifyDataSetChanged();

        Intent intent = new Intent();
        setResult(RESULT_CODE, intent);

        tvNum.setText("本视频共"+totalCount+"个视频，已缓存0个");
    }



    /**
     * Writes the clicked item's id and cmd into options.constructParam, and sets open to "local"
     * so the item is opened from the cache.
     */
    private String genParam(String param, String id, String type) {
        param=Pdu.dp.updateNode(param, "options.constructParam.id", id);
        param=Pdu.dp.updateNode(param, "options.constructParam.type", type);
        param=Pdu.dp.updateNode(param, "options.constructParam.open", "local");
        return param;
    }








    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the rows from the cache on each return to this screen, keeping only the
        // status-2 records whose courseNo equals this course. A record without courseNo would
        // throw at equals.
        if(adapter!=null){



            JSONArray array=CacheVideoUtil.getInstance().getVideoStatus(2);
            video.clear();
            for(int x=0;x<array.size();x++){
                if(array.getJSONObject(x).getString("courseNo").equals(no)){
                    video.add(array.getJSONObject(x));
                }
            }

            adapter.notifyDataSetChanged();
            tvNum.setText("本视频共"+totalCount+"个视频，已缓存"+adapter.getItemCount()+"个");
        }


    }


    /**
     * A zero enter animation means only the closing activity slides out downward.
     */
    private void back(){
        finish();
        overridePendingTransition(0,R.anim.slide_out_bottom);
    }
    @Override
    public void onBackPressed() {
        back();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
