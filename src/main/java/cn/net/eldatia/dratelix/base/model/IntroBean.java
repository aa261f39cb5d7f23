package cn.net.eldatia.dratelix.base.model;

/** 课程介绍页：type 为 webview 时由 wv 给出内容 */
public class IntroBean {

    public String type;
    public String title;
    /**
     * Read only when type is webview. Other types can leave it null.
     */
    public WvBean wv;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public WvBean getWv() {
        return wv;
    }

    public static class WvBean {
        public String html;
        public String url;
        public String model;

        public String getHtml() {
            return html;
        }

        public String getUrl() {
            return url;
        }

        public String getModel() {
            return model;
        }
    }
}
