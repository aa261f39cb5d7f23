/*
 * Holds one grid cell's data: a progress percentage, its label, a type and a qsNo.
 */
package cn.net.eldatia.dratelix.base.units.user_portfolio.model;

public class ExerciseProgressBean {
    public int type;
    public int progress;//进度百分比
    public String label;//显示的标签
    public String qsNo;

}
