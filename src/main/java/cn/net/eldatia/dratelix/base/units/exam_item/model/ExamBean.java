package cn.net.eldatia.dratelix.base.units.exam_item.model;

/**
 * 考试安排：p.special_exam 的一项，加上 p.user.process.exam.special_exam 里的状态、得分、排名
 */
public class ExamBean {
    public String name;
    public long start_time;
    public long submit_time;
    public long exercise_time;
    /**
     * Stays "0" when the exam entry has no t_id.
     */
    public String t_id = "0";
    public String c_no;
    public String qv_no;
    /**
     * seid is overwritten with the exam's key in p.special_exam. status, score and ranking stay
     * null when the user has no process entry.
     */
    public String seid;
    public String status;
    public String score;
    public String ranking;
    /**
     * The exam's index, as a string, after sorting by start_time.
     */
    public String sharePosition;

    public String getName() {
        return name;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public long getExercise_time() {
        return exercise_time;
    }

    public String getT_id() {
        return t_id;
    }

    public String getC_no() {
        return c_no;
    }

    public String getQv_no() {
        return qv_no;
    }

    public String getSeid() {
        return seid;
    }

    public String getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public String getRanking() {
        return ranking;
    }

    public String getSharePosition() {
        return sharePosition;
    }

    /** 数据里没有分享解锁的考试 */
    public boolean hasShareAuth() {
        return true;
    }
}
