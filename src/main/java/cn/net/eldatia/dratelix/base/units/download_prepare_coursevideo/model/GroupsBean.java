package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.model;

/** 视频分组（页签），id为-2的是“全部” */
public class GroupsBean {
    /**
     * Group id. The value -2 marks the all-videos tab, and other code checks for it by value.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
