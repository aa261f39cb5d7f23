/*
 * Keeps a list of video download records as a JSON array at l.download.video in Pdu.dp, and offers
 * add, status update, delete, and lookup by cache value, folder or id. One shared instance comes
 * from getInstance. Every method first calls check so the array exists before reading. Writes
 * replace the whole stored array, and records are matched by their id, folder or courseNo fields.
 */
package cn.net.eldatia.dratelix.base.units.download_my.util;

import android.util.Log;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频缓存帮助类，用来处理视频缓存时的功能实现。
 * 缓存中的视频可能为多个，因此需要向外保留一个缓存列表。
 * 对外的功能层面：
 * 开始缓存：addCacheingVideo();
 * 更新缓存状态：videoCached()
 * 获取指定状态的数据：getVideoStatus()
 */
public class CacheVideoUtil {

  /**
   * 视频缓存数据的变量名
   */
  private String CacheVideoEue = "l.download";

  /**
   * Created lazily by getInstance with a double null check around the class lock.
   */
  private static CacheVideoUtil cacheVideo;

  private CacheVideoUtil() {
    check();
  }

  public static CacheVideoUtil getInstance() {
    if (cacheVideo == null) {
      synchronized (CacheVideoUtil.class) {
        if (cacheVideo == null) {
          cacheVideo = new CacheVideoUtil();
        }
      }
    }
    return cacheVideo;
  }

  /**
   * 添加一个正在下载的视频
   *
   * @param downLoadingBean 需要下载的视频对象JSON
   */
  public void addCacheingVideo(DownLoadingBean downLoadingBean) {
    check();
    JSONArray downArray = Pdu.dp.getJsonArray("l.download.video");
    // Stays true only when no stored record has the bean's id. Adding id "7" twice stores it once.
    boolean isHad = true;
    for (int i = 0; i < downArray.size(); i++) {
      if (downArray.getJSONObject(i).getString("id").equals(downLoadingBean.id)) {
        isHad = false;
      }
    }
    if (isHad) {
      downArray.add(downLoadingBean);
      Map<String, Object> map = new HashMap<>();
      map.put("video", downArray);
      JSONObject videoObj = new JSONObject(map);
      // Writes a whole {"video": [...]} object at l.download, replacing that node.
      Pdu.dp.set(CacheVideoEue, videoObj);
    }
  }


  public static String TAG = "CacheVideoUtil";
  /**
   * Overwritten by each read method with the current l node.
   */
  private JSONObject lJsonObj;

  /**
   * 更新视频的缓存状态
   *
   * @param id 视频文件的id
   * @param cache  缓存状态
   */
  public void videoCached(String id, int cache) {
    check();
    String videoStr;
    lJsonObj = Pdu.dp.getJsonObject("l");
    String videoJSONStr = JsonUtil.getJsonData(lJsonObj, "download.video");
    JSONArray videoArray = JsonUtil.toJSONArray(videoJSONStr);
    if (videoArray != null) {
      for (int i = 0; i < videoArray.size(); i++) {
        // Only the first record with a matching id is updated. With no match, the array is still
        // written back unchanged.
        if (videoArray.getJSONObject(i).getString("id").equals(id)) {
          videoArray.getJSONObject(i).put("cache", cache);
          break;
        }
      }
    }


    // The array is stored as a JSON string at l.download.video, unlike addCacheingVideo, which
    // stores an object at l.download.
    Pdu.dp.set(CacheVideoEue + ".video", videoArray.toJSONString());
    videoStr = Pdu.dp.get(CacheVideoEue + ".video");
    Log.e(TAG, "videoCached: " + videoStr);
  }

  /**
   * 删除视频缓存记录
   *
   * @param id 视频文件的id
   */
  public void deleteVideo(String id) {
    check();
    lJsonObj = Pdu.dp.getJsonObject("l");
    String videoJSONStr = JsonUtil.getJsonData(lJsonObj, "download.video");
    JSONArray videoArray = JsonUtil.toJSONArray(videoJSONStr);
    // Only the first record with the given id is removed.
    for (int i = 0; i < videoArray.size(); i++) {
      if (videoArray.getJSONObject(i).getString("id").equals(id)) {
        videoArray.remove(i);
        break;
      }
    }
    Pdu.dp.set(CacheVideoEue + ".video", videoArray.toJSONString());
  }

  public void deleteVideoByCourseNo(String courseNo) {
    check();
    lJsonObj = Pdu.dp.getJsonObject("l");
    String videoJSONStr = JsonUtil.getJsonData(lJsonObj, "download.video");
    JSONArray videoArray = JsonUtil.toJSONArray(videoJSONStr);
    List list = new ArrayList();
    for (int i = 0; i < videoArray.size(); i++) {
      // Collects, as strings, the indices of records for this course whose cache is 2.
      if (videoArray.getJSONObject(i).getString("courseNo").equals(courseNo)
          &&videoArray.getJSONObject(i).getIntValue("cache")==2) {
        list.add(""+i);
      }
    }
    Log.e(TAG, "deleteVideoByCourseNo: 我要删除"+list.size() );
    Log.e(TAG, "deleteVideoByCourseNo: 删除之前"+ videoArray.size() );
    // 从后往前删除，保证前面记录的下标不变
    for (int i=list.size();i>0;i--){
      // For example, with matches at indices 1 and 3, removing 3 and then 1 is correct. Removing 1
      // first would shift the second match to index 2.
      videoArray.remove(Integer.parseInt((String) list.get(i-1)));
    }
    Log.e(TAG, "deleteVideoByCourseNo: 删除之后"+ videoArray.size() );
    Pdu.dp.set(CacheVideoEue + ".video", videoArray.toJSONString());
  }


  /**
   * 检索视频缓存状态
   *
   * @param path 查询路径
   * @return 缓存状态
   */
  public int checkVideoCache(String path) {
    check();
    lJsonObj = Pdu.dp.getJsonObject("l");
    String videoStr = JsonUtil.getJsonData(lJsonObj, "download.video");
    JSONArray videoArray = JsonUtil.toJSONArray(videoStr);
    // Returns 0 when no record's folder equals path.
    int cache = 0;
    for (int i = 0; i < videoArray.size(); i++) {
      if (videoArray.getJSONObject(i).getString("folder").equals(path)) {
        cache = videoArray.getJSONObject(i).getIntValue("cache");
        break;
      }
    }
    return cache;
  }

  /**
   * 获取状态为cache的视频数据
   *
   * @return 视频数据
   */
  public JSONArray getVideoStatus(int cache) {
    JSONArray downArray = new JSONArray();
    check();
    lJsonObj = Pdu.dp.getJsonObject("l");
    String downStr = JsonUtil.getJsonData(lJsonObj, "download.video");
    JSONArray videoArray = JsonUtil.toJSONArray(downStr);
    for (int i = 0; i < videoArray.size(); i++) {
      // getIntValue reads a missing cache as 0, so records without one match only a query for 0.
      if (videoArray.getJSONObject(i).getIntValue("cache") == cache) {
        downArray.add(videoArray.getJSONObject(i));
      }
    }
    return downArray;
  }


  public JSONObject getVideoById(String id) {
    check();
    JSONArray videoArray = Pdu.dp.getJsonArray("l.download.video");
    JSONObject videoObj = null;
    for (int i = 0; i < videoArray.size(); i++) {
      if (videoArray.getJSONObject(i).getString("id").equals(id)) {
        videoObj = videoArray.getJSONObject(i);
        break;
      }
    }
    // Returns null when no record has the id.
    return videoObj;
  }

  public void check() {
    // When l.download reads as empty, it is created holding an empty video array.
    if (Pdu.dp.get("l.download").equals("")) {
      Map<String, Object> map = new HashMap<>();
      map.put("video", new JSONArray());
      JSONObject videoObj = new JSONObject(map);
      Pdu.dp.set(CacheVideoEue, videoObj);
    } else {
      // When only video is empty, the whole l.download node is replaced, dropping any other keys
      // under it.
      if (Pdu.dp.get("l.download.video").equals("")) {
        Map<String, Object> map = new HashMap<>();
        map.put("video", new JSONArray());
        JSONObject videoObj = new JSONObject(map);
        Pdu.dp.set(CacheVideoEue, videoObj);
      }
    }
  }

}
