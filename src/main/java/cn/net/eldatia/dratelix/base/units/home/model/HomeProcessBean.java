/*
 * String holder for a home process item and its command pair.
 */
package cn.net.eldatia.dratelix.base.units.home.model;

public class HomeProcessBean {

    public String title;
    public String num;
    public String cmdparam;
    public String cmdtype;

}
