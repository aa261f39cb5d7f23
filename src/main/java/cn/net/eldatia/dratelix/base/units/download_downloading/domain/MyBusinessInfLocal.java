package cn.net.eldatia.dratelix.base.units.download_downloading.domain;

/** 一个下载任务的本地记录 */
public class MyBusinessInfLocal {
    public int id;
    public String name;
    public String icon;
    public String url;

    /**
     * Stores the values as given; nothing is checked or changed.
     */
    public MyBusinessInfLocal(int id, String name, String icon, String url) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }
}
