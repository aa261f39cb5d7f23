package cn.net.eldatia.dratelix.base.units.download_downloading.model;

/** 缓存列表变化的事件，message为缓存中的视频数 */
public class DownSuccessEvent {
    /**
     * Set once in the constructor; the video count is carried as text, not a number.
     */
    private final String message;

    public DownSuccessEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
