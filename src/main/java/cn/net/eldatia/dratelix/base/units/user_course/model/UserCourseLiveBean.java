package cn.net.eldatia.dratelix.base.units.user_course.model;

/** 课程直播列表项：live_status 0 未开始，1 直播中，2 已结束，3 回放 */
public class UserCourseLiveBean {
    public String id;
    /**
     * An int, holding one of the 0–3 values listed above.
     */
    public int live_status;
    public String time;
    public String title;
    public String vod_time;
    public int vod_lastaction;
    public String folder;
}
