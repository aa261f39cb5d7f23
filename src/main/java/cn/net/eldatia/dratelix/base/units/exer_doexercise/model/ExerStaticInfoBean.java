/*
 * Holds a locate string and two flags for showing covers.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

/**
 * 初始化刷题service获得数据的实体类
 */
public class ExerStaticInfoBean {

    //定位串
    public String locate;
    //true表示需要显示封面
    public boolean show_cover;
    public boolean show_groupcover;
}
