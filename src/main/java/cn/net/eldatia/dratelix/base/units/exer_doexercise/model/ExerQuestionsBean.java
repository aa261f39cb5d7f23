/*
 * Model of one question as parsed from JSON, with nested answer, parse and correction parts and a
 * list of answer choices; the two extra-parameter strings default to empty rather than null when
 * the JSON omits them.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

import java.util.List;

/**
 * 问题模型
 */
public class ExerQuestionsBean {

    //问题题目附加参数
    public String q_v = "";
    //问题答案的附加参数
    public String a_v = "";
    //问题类型
    public String t;
    //问题ID,问题唯一编号
    public String id;
    //问题描述
    public String qd;
    //问题答案内容
    public ABean a;

    //问题答案选择项list
    public List<String> po;
    //问题解析
    public PBean p;
    //题目纠错
    public CBean c;

    public static class ABean {

        public List<OptBean> opt;

        //答案内容字符串,如A,B,C
        public String a;
        public float s;

        public static class OptBean {
            public String c;
            public String k;
        }
    }

    public static class PBean {
        public String c;
        //解析类型
        public String pm;
    }

    public static class CBean {
        public String c;
    }
}
