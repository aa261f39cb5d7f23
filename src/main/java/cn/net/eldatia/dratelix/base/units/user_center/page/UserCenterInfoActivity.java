/*
 * Shows the user-info page: page JSON from the incoming bundle or from unit data fills the top bar
 * and a list of buttons. Tapping a button either opens a nickname, mobile or password editor or
 * starts the portrait flow. The portrait flow goes from a source dialog through a permission check
 * to the picture selector. The cropped, compressed image is uploaded to a COS bucket, its URL is
 * sent in a submit_userinfo request, and when that succeeds the unit data is rebuilt. doBusiness
 * relies on initData having stored pages_userinfo, and selectIndex carries the menu choice across
 * a permission request.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.net.eldatia.dratelix.base.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the list item-click and permission callbacks itself, so the button adapter and
 * EasyPermissions report straight back to this activity.
 */
public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {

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
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_data)
    LinearLayout activityUserCenterData;


    /**
     * Title text size, taken in initData from the app style for size 36.
     */
    private int sp36;
    /**
     * Page JSON strings: the first describes this page, and the other three are passed on to the
     * editor screens opened from the list.
     */
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;
    /**
     * Command type and parameter of the left top-bar button, run both on its click and on back
     * press.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private UserCenterInfoBtnAdapter btnAdapter;

    /**
     * Checked as a group before the camera or gallery opens; if any one is missing, all three are
     * requested together.
     */
    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp36 = SkbApp.style.fontsize(36, false);
        // The bundle is read without a null check, so it must be non-null; a missing key just
        // leaves the field null.
        pages_userinfo = savedInstanceState.getString("pages_userinfo");
        pages_userinfo_mobile = savedInstanceState.getString("pages_userinfo_mobile");
        pages_userinfo_nickname = savedInstanceState.getString("pages_userinfo_nickname");
        pages_userinfo_password = savedInstanceState.getString("pages_userinfo_password");
        imageDownLoadPath = SkbApp.imageDownPath;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(sp36);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterData.setBackgroundColor(Style.white1);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        btnAdapter = new UserCenterInfoBtnAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        // Item taps arrive in onItemClick below.
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        setPageData(pages_userinfo);
    }

    /**
     * Refreshes the three editor page strings before rebuilding the view, so editors opened
     * afterwards get the new values; pages_userinfo itself is left unchanged, and load_from_cache
     * and errorMsg are not read.
     */
    @Override
    public void onConstructUnitData(String json, boolean load_from_cache, String errorMsg) {
        JSONObject header = JsonUtil.toJSONObject(json);
        //页面
        String data =JsonUtil.getJsonData(header,"data.pages.userinfo");
        pages_userinfo_nickname = JsonUtil.getJsonData(header, "data.pages.userinfo_nickname");
        pages_userinfo_mobile = JsonUtil.getJsonData(header, "data.pages.userinfo_mobile");
        pages_userinfo_password = JsonUtil.getJsonData(header, "data.pages.userinfo_password");
        setPageData(data);
    }

    /**
     * Rebuilds the top bar and button list from page JSON. btnlist is an array of groups, each a
     * JSON array of button objects. The list gets one UserCenterBtnBean per button and an empty
     * string between groups. For groups [[a,b],[c]] the items are a, b, "", c, and only c has
     * isEnd set.
     */
    private void setPageData(String data) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        //title
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject, "topbar.title");
        tvTopbarTitle.setText(title);
        String icon = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);


        //列表
        JSONArray jsonBtnArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "btnlist"));

        List<Object> btnList = new ArrayList<>();
        for (int i = 0; i < jsonBtnArray.size(); i++) {
            JSONArray jsonBtn = jsonBtnArray.getJSONArray(i);
            for (int j = 0; j < jsonBtn.size(); j++) {
                JSONObject jsonButton = jsonBtn.getJSONObject(j);
                String buttonJson = jsonButton.toJSONString();
                UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(buttonJson, UserCenterBtnBean.class);
                // isEnd is set only on the last button of the last group.
                if (i == jsonBtnArray.size() - 1 && j == jsonBtn.size() - 1) {
                    userCenterBtnBean.isEnd = true;
                }
                btnList.add(userCenterBtnBean);
            }
            // No separator is added after the last group.
            if (i < jsonBtnArray.size() - 1) {
                btnList.add("");
            }
        }
        // Clearing first makes each call replace the list rather than append to it.
        btnAdapter.clear();
        btnAdapter.addAll(btnList);
    }

    @Override
    public void reload(String page_id) {
        // page_id is not used; local unit data is rebuilt instead.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Separator strings fail the instanceof check, so tapping them does nothing. Type "normal"
     * returns early, and a type with no matching case falls through silently.
     */
    @Override
    public void onItemClick(int position) {
        Object itemObj = btnAdapter.getItem(position);
        if (itemObj instanceof UserCenterBtnBean) {
            UserCenterBtnBean btnBean = (UserCenterBtnBean) itemObj;
            if ("normal".equals(btnBean.type))
                return;
            switch (btnBean.type) {
                case "portrait":
                    getImg();
                    break;
                case "nickname": {
                    // Each editor gets the unit and its own page JSON under request code 1, which
                    // onActivityResult does not match.
                    Intent intent = new Intent(this, UserCenterInfoNicknameActivity.class);
                    intent.putExtra("unit", unit);
                    intent.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
                    startActivityForResult(intent, 1);
                }
                break;
                case "mobile": {
                    Intent intent = new Intent(this, UserCenterInfoMobileActivity.class);
                    intent.putExtra("unit", unit);
                    intent.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
                    startActivityForResult(intent, 1);
                }
                break;
                case "password": {
                    Intent intent = new Intent(this, UserCenterInfoPasswordActivity.class);
                    intent.putExtra("unit", unit);
                    intent.putExtra("pages_userinfo_password", pages_userinfo_password);
                    startActivityForResult(intent, 1);
                }
                break;
            }
        }
    }

    /**
     * Kept as a field so the row listener can dismiss the dialog.
     */
    protected AlertDialog menuDialog;// 菜单对话框
    /**
     * Positions 0, 1 and 2 are the indexes that getImg(int) and the permission check rely on, with
     * 2 meaning cancel.
     */
    protected String[] menu_name_array = {"拍照", "从图库选择", "取消"};

    /**
     * 弹出选择头像来源的对话框
     */
    protected void getImg() {
        // 初始化菜单对话框
        menuDialog = new AlertDialog.Builder(this).create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_image_select);

        ListView menu_listview = (ListView) window.findViewById(R.id.menu_listview);
        SimpleAdapter adapter = getMenuAdapter(menu_name_array);
        menu_listview.setAdapter(adapter);

        menu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                // Cancel (position 2) skips the permission request and reaches getImg(int), which
                // has no case for 2 and so does nothing. When a permission is missing, the choice
                // is parked in selectIndex and resumed in onPermissionsGranted under request code
                // 99.
                if (!EasyPermissions.hasPermissions(UserCenterInfoActivity.this, perms) && position != 2) {
                    selectIndex = position;
                    EasyPermissions.requestPermissions(UserCenterInfoActivity.this, "上传头像需要获取相机权限，请前往应用设置中打开 > 相机权限", 99,
                            perms);
                } else {
                    getImg(position);
                }
            }
        });
        menuDialog.show();
    }

    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Request codes passed to the picture selector and matched again in onActivityResult.
     */
    protected static final int IMG_ITEM_CAMERA = 110;
    protected static final int IMG_ITEM_PICTURE = 111;
    protected static final int IMG_ITEM_CANCEL = 112;

    /**
     * Menu position waiting on a permission result; -1 until a request is made.
     */
    public int selectIndex = -1;

    /**
     * Both branches crop to a circle and compress, so the result carries a compressed path; the
     * gallery also hides its own camera button.
     */
    private void getImg(int index) {
        switch (index) {
            case 0:// 拍照
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .circleDimmedLayer(true)//圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .forResult(IMG_ITEM_CAMERA);//结果回调onActivityResult code
                break;
            case 1:// 从图库选择
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .circleDimmedLayer(true)//圆形裁剪
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .isDragFrame(true)// 是否可拖动裁剪框(固定)
                        .forResult(IMG_ITEM_PICTURE);
                break;

        }
    }

    // 获取菜单中的适配器
    protected SimpleAdapter getMenuAdapter(String[] menuNameArray) {
        // One map per label under key itemText, bound to item_text in each row.
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < menuNameArray.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }
        SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.dialog_image_select_item,
                new String[]{"itemText"}, new int[]{R.id.item_text});
        return simperAdapter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Set from SkbApp.imageDownPath in initData.
     */
    private String imageDownLoadPath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and so are the editor screens' request code 1 results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMG_ITEM_CAMERA:        // 相机
                case IMG_ITEM_PICTURE:        // 图库
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, through its compressed path.
                    camera_path = medias.get(0).getCompressPath();
                    uploadFile_oss(camera_path);
                    break;
            }
        }
    }

    private String camera_path = "";

    /**
     * Uploads the file to the bucket in the Beijing region using credentials that last 600
     * seconds, then posts the stored file's URL as the new portrait. Progress and failures are
     * only logged.
     */
    public void uploadFile_oss(String filePath) {
        String region = Region.AP_Beijing.getRegion(); //创建存储桶时选择的区域简称，例如南京地区，地域表示为：ap-nanjing
        String bucket = "dratelix";
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setAppidAndRegion("YOUR_APP_ID", region)
                .setDebuggable(true)
                .builder();
        // 初始化 COS Service
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider("YOUR_SECRET_ID", "YOUR_SECRET_KEY",
                600);
        CosXmlService cosXmlService = new CosXmlService(getApplicationContext(), serviceConfig, credentialProvider);
        // A UUID without dashes has 32 hex characters, and the first 25 are kept, giving keys such
        // as app/dratelix.construction/user/photo/ followed by 25 hex characters and .png.
        String cosPath = "app/dratelix.construction/user/photo/" + UUID.randomUUID().toString().replace("-", "").substring(0, 25) + ".png";
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, filePath);
        //设置签名时长 -> 秒
        putObjectRequest.setSign(600, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Percentage sent; for example, 512 of 2048 bytes logs 25%.
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");
            }
        });
        //开始上传文件到服务器
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                loading.finish();
                if (result != null) {
                    String accessUrl = result.accessUrl;
                    // Adds the scheme when the returned URL lacks it, so the server receives an
                    // absolute https URL.
                    if (!accessUrl.contains("https://")) {
                        accessUrl = "https://" + accessUrl;
                    }
                    final String source_url = accessUrl;
                    // The submit request is built and started on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The body takes the form {"data":{"portrait":{"v":url}}}.
                            Map<String, Object> header = new HashMap<>();
                            Map<String, Object> data = new HashMap<>();
                            Map<String, Object> portrait = new HashMap<>();
                            portrait.put("v", source_url);
                            data.put("portrait", new JSONObject(portrait));
                            header.put("data", new JSONObject(data));
                            JSONObject jsonObject = new JSONObject(header);
                            String json = jsonObject.toJSONString();
                            //请求修改头像
                            new Api(unit.unitKey, "submit_userinfo", json, new ApiCallBack() {
                                @Override
                                public void onResponse(String source, boolean load_from_cache) {
                                    LogUtil.i("上传服务器成功success=" + source);
                                    JSONObject jsonObject = JsonUtil.toJSONObject(source);
                                    // The reply is read as rt.s for success and rt.d.msg for the
                                    // message shown to the user; a missing d or msg is caught and
                                    // only logged.
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("rt");
                                    boolean s = jsonObject1.getBooleanValue("s");
                                    try {
                                        JSONObject d = jsonObject1.getJSONObject("d");
                                        Alert.open(d.getString("msg"));
                                    } catch (Exception e) {
                                        LogUtil.e("UserCenterInfoActivity error");
                                    }
                                    // On success, waits half a second and then rebuilds local unit
                                    // data so the page picks up the new portrait.
                                    if (s) {
                                        try {
                                            Thread.sleep(500);
                                            constructUnitData(BaseUnitActivity.LOCAL);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String message) {
                                    LogUtil.i("上传服务器失败failed_result=" + message);
                                }
                            }).request();

                        }
                    });
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Uses the client error when present, otherwise the service error.
                String errorMsg = clientException != null ? clientException.toString() : serviceException.toString();
                Log.w("TEST", errorMsg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the left top-bar button, and super is not called.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes the menu choice saved before the request; other request codes are ignored.
        if (requestCode == 99) {
            getImg(selectIndex);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown for any denial, whatever the request code.
        Alert.open("上传头像需要获取相机权限，请前往应用设置中打开 > 相机权限");
    }
}
