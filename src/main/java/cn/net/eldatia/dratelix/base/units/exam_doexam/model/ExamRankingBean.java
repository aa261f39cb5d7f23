package cn.net.eldatia.dratelix.base.units.exam_doexam.model;

import java.util.List;

/**
 * 考试排名（get_ranking）
 */
public class ExamRankingBean {
    public List<ListBean> list;

    public static class ListBean {
        public String nickname;
        public String portrait;
        public String score;
        public int ranking;

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getScore() {
            return score;
        }

        public int getRanking() {
            return ranking;
        }
    }
}
