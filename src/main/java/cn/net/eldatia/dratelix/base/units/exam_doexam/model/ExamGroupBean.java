/*
 * Holds one exam group's label and score figures, all as plain strings.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.model;

public class ExamGroupBean {
    public String label;//分组名
    public String score;
    public String zongfen;//总分
    public String defen;//得分
    public String myScore;//我的得分
}
