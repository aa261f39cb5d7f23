/*
 * Data for one question group: title, its questions, a per-question answer record and the count of
 * correct answers.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

import java.util.List;

public class ExerGroupBean {
    //分组包含的所有问题的答题情况
    public List<QuestionBean> questionListInfo;
    //分组标题
    public String groupTitle;
    //分组包含的问题
    public List<ExerQuestionsBean> questionList;
    //正确题目数
    public int answerCorrectNum;

    public static class QuestionBean {

        //问题答题的结果的状态码
        public int answerStatusCode;
        //题目分数
        public float answerScore;
        //题目相对于group的index
        public int groupQuestionIndex;
        /**
         * Defaults keep an unanswered record at index zero with an empty selection.
         */
        public int startIndex = 0;
        public String answerSelect = "";

    }


}
