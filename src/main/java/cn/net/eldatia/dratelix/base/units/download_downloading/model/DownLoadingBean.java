/*
 * Holds one cached download entry as parsed from the video cache; the activity shows the cache
 * progress and checks status "start" to tell running entries, and entries sort by cache.
 */
package cn.net.eldatia.dratelix.base.units.download_downloading.model;

public class DownLoadingBean implements Comparable<DownLoadingBean>{
    public String title;
    public int cache = 0;
    public String status = "pause";
    public String DownPath;
    public String url;
    public String id;
    public String dirPath;
    public String folder;
    public String type;
    public String m3u8;
    public int size;
    public int totalCount = 0;
    public int group;
    public boolean check;
    public String time;
    public String courseNo;

    @Override
    public int compareTo(DownLoadingBean t) {
        // Sorts by cache from high to low: cache 80 against 20 gives 20 - 80 = -60, so the entry
        // with 80 comes first.
        return t.cache - this.cache;
    }


}
