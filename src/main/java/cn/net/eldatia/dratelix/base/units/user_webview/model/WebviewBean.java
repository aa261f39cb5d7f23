package cn.net.eldatia.dratelix.base.units.user_webview.model;

/** The web page's constructParam: {"wv":{"url","model":"url"|"html","html"}}. */
public class WebviewBean {

    public WvBean wv;

    public WvBean getWv() {
        return wv;
    }

    public static class WvBean {
        /**
         * Defaults to "" so that getUrl gives an empty string when the JSON has no url.
         */
        public String url = "";
        public String model;
        public String html;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getModel() {
            return model;
        }

        public String getHtml() {
            return html;
        }
    }
}
