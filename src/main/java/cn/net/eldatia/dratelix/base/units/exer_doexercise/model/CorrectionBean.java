/*
 * A correction option: label, numeric type sent on submit, checked state.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

public class CorrectionBean {

    public String text;
    public int type;
    public boolean isChecked;//自定义字段,是否选中
}
