package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.Config;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.adapter.CachePreparePagerAdapter;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 选择要缓存的课程视频：按分组分页，选中、全选，合计大小和个数，确认后加入缓存并开始下载 */
public class VodCacheActivity extends BaseActivity {
    /**
     * Every video of the course, in server order. cacheChecked starts a download for each bean
     * whose check flag is set.
     */
    public List<DownLoadingBean> list_check = new ArrayList<>();
    public String selectIcon, unselectIcon;
    /**
     * totalSize is shown in whole MB by setTotalSize, as totalSize / 1024. index is the tab
     * position on screen.
     */
    public int totalSize, totalCount, index;
    /**
     * Filled in onAttachFragment in attach order and never cleared, so lookups go through page(),
     * which matches by group id.
     */
    private final List<CachePrepareFragment> pages = new ArrayList<>();
    private List<GroupsBean> groups = new ArrayList<>();
    private ViewPager vpContent;
    private TabLayout stlLabel;
    private ImageView ivSelect;
    private TextView tvTotal;
    private String no, totalText, backCmdType, backParam, confirmCmdType, confirmParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_vod_cache;
    }

    @Override
    public void initData(Bundle bundle) {
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        stlLabel = (TabLayout) findViewById(R.id.stl_label);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        stlLabel.setTabTextColors(Style.gray1, Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacheChecked();
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Select-all state is kept per page, so the icon is reset on every page change and
                // the new page is redrawn.
                index = position;
                setUnSelect();
                CachePrepareFragment page = page(position);
                if (page != null) {
                    page.setNotifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean fromServer, String body) {
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(data, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2,
                (ImageView) findViewById(R.id.iv_topbar_left));
        backCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        selectIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(data, "area_btn.select_icon"));
        unselectIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(data, "area_btn.unselect_icon"));
        ((TextView) findViewById(R.id.tv_select)).setText(JsonUtil.getJsonData(data, "area_btn.select_all"));
        totalText = JsonUtil.getJsonData(data, "area_btn.total");
        ((TextView) findViewById(R.id.tv_confirm)).setText(JsonUtil.getJsonData(data, "area_btn.btn_confirm.label"));
        confirmCmdType = JsonUtil.getJsonData(data, "area_btn.btn_confirm.cmd_click.cmdType");
        confirmParam = JsonUtil.getJsonData(data, "area_btn.btn_confirm.cmd_click.param");
        // setTotalSize needs totalText, so it must run after totalText is read above.
        setUnSelect();
        setTotalSize();
        getVideoList();
    }

    /** 课程的视频列表：rt.d.groups 分组（-2为全部），rt.d.videos 视频 */
    private void getVideoList() {
        JSONObject param = new JSONObject();
        param.put("no", no);
        loading.start();
        new Api(unit.unitKey, "get_video_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean success) {
                loading.finish();
                JSONObject d = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(result), "rt.d"));
                // With no data, nothing is shown and no error is reported.
                if (d == null) {
                    return;
                }
                JSONArray videos = d.getJSONArray("videos");
                // Each bean gets the full video count of the course as totalCount.
                for (int i = 0; i < videos.size(); i++) {
                    list_check.add(toBean(videos.getJSONObject(i), videos.size()));
                }
                // groups must be set before the adapter, because page() reads it to find
                // fragments.
                groups = d.getJSONArray("groups").toJavaList(GroupsBean.class);
                vpContent.setAdapter(new CachePreparePagerAdapter(getSupportFragmentManager(), groups, videos.toJSONString()));
                stlLabel.setupWithViewPager(vpContent);
                passivecmd();
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }, this).request();
    }

    /** 一个视频的缓存记录：保存在 Config.VIDEO_URL/课程编号/类型/视频id/ 下 */
    private DownLoadingBean toBean(JSONObject video, int count) {
        DownLoadingBean bean = new DownLoadingBean();
        bean.id = video.getString("id");
        bean.title = video.getString("title");
        bean.time = video.getString("time");
        bean.size = video.getIntValue("size");
        bean.group = video.getIntValue("group");
        bean.url = video.getString("url");
        bean.folder = video.getString("folder");
        bean.type = video.getString("type");
        bean.m3u8 = video.getString("m3u8");
        bean.courseNo = no;
        bean.totalCount = count;
        bean.dirPath = Config.VIDEO_URL + no + "/" + bean.type + "/" + bean.id;
        // The file name is the part of the url after the last '/'. A url with no '/' is used
        // whole. Example: ".../v/a.mp4" gives dirPath + "/a.mp4".
        bean.DownPath = bean.dirPath + "/" + bean.url.substring(bean.url.lastIndexOf('/') + 1);
        JSONObject cached = CacheVideoUtil.getInstance().getVideoById(bean.id);
        // Keeps the cache flag of an existing record, or 0 if the video has no record yet.
        bean.cache = cached == null ? 0 : cached.getIntValue("cache");
        return bean;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CachePrepareFragment) {
            pages.add((CachePrepareFragment) fragment);
        }
    }

    /**
     * Finds the fragment for a tab position by its group id. Returns null if position is out of
     * range or the fragment has no adapter yet.
     */
    private CachePrepareFragment page(int position) {
        for (CachePrepareFragment page : pages) {
            if (position < groups.size() && page.GroupId == groups.get(position).getId() && page.adapter != null) {
                return page;
            }
        }
        return null;
    }

    private void selectAll() {
        CachePrepareFragment page = page(index);
        // Does nothing before the page is ready or when canSelect() is false.
        if (page == null || !page.canSelect()) {
            return;
        }
        if (page.isSelect) {
            page.unCheckAll();
            setUnSelect();
            // Unchecking on any page means the page at position 0 is no longer fully selected.
            setFirstPageFalse();
        } else {
            page.checkAll();
            setSelect();
            if (page.GroupId == -2) {
                // Checking every video on the -2 (all) page marks every page as fully selected.
                setAllSelectTrue();
            }
        }
        // Checks made on one page can show on other pages, so every other page with an adapter is
        // redrawn.
        for (CachePrepareFragment other : pages) {
            if (other != page && other.adapter != null) {
                other.adapter.notifyDataSetChanged();
            }
        }
    }

    /** 选中的视频加入缓存（cache=1）并开始下载 */
    private void cacheChecked() {
        // With nothing selected, the confirm command does not run either.
        if (totalCount == 0) {
            return;
        }
        for (DownLoadingBean bean : list_check) {
            if (bean.check) {
                bean.check = false;
                bean.cache = 1;
                CacheVideoUtil.getInstance().addCacheingVideo(bean);
                // The folder id is the hash code of the folder string, so equal folder strings
                // give the same id.
                DownloadService.getDownloadManager(getApplicationContext()).download(new DownloadInfo.Builder()
                        .setUrl(bean.url).setFolder(bean.folder.hashCode()).setPath(bean.DownPath).build());
            }
        }
        // After queuing, the totals, the icon and each page's select flag are reset before the
        // confirm command runs.
        totalSize = 0;
        totalCount = 0;
        setTotalSize();
        setUnSelect();
        for (CachePrepareFragment page : pages) {
            page.isSelect = false;
            if (page.adapter != null) {
                page.adapter.notifyDataSetChanged();
            }
        }
        Pdu.cmd.run(this, confirmCmdType, confirmParam);
    }

    public void setTotalSize() {
        // The first '-' becomes the count and every other '-' the size in whole MB. Example: "-
        // videos, -" with 3 and 5000 KB gives "3 videos, 4M".
        tvTotal.setText(totalText.replaceFirst("-", String.valueOf(totalCount)).replace("-", totalSize / 1024 + "M"));
    }

    public void setSelect() {
        CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, ivSelect);
    }

    public void setUnSelect() {
        CommonUtil.bindImgWithColor(unselectIcon, Style.gray2, ivSelect);
    }

    /** “全部”页不再是全选 */
    public void setFirstPageFalse() {
        CachePrepareFragment first = page(0);
        if (first != null) {
            first.isSelect = false;
        }
    }

    /** “全部”页全选了：每一页都是全选 */
    public void setAllSelectTrue() {
        for (CachePrepareFragment page : pages) {
            page.isSelect = true;
        }
    }

    /**
     * i is a tab position. The bottom icon changes only if that tab is the one on screen.
     */
    public void setSelectPageTrue(int i) {
        CachePrepareFragment page = page(i);
        if (page != null) {
            page.isSelect = true;
        }
        if (i == index) {
            setSelect();
        }
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing the page is left to the back command.
        Pdu.cmd.run(this, backCmdType, backParam);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
