/*
 * Holds a locate string plus the first and last question ids.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

/**
 * 初始化刷题service获得数据的实体类
 */
public class ExerDynamicInfoBean {

    //定位串
    public String locate;
    public String last_qid;
    public String first_qid;
}
