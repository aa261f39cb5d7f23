package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.model;

/** 可缓存的一个视频，size单位KB */
public class CachePrepareBean {
    private String id;
    private String title;
    private String time;
    /**
     * Size in KB as an int. Example: 2048 means 2 MB.
     */
    private int size;
    private int group;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
