package cn.net.eldatia.dratelix.base.units.user_news.model;

/** 资讯列表的一条（get_news_list 的 rt.d.data[]）。 */
public class UserNewsBean {

    public String id;
    /** 无图(no),小图(small),大图(big) */
    public String illustration;
    public String title;
    public String summary;
    public String issue_time;
    /**
     * Counts and times are kept as text, exactly as received.
     */
    public String view_counts;
    public String img;
    public WvBean wv;

    public static class WvBean {
        public String url;
        public String model;
        public String html;
    }
}
