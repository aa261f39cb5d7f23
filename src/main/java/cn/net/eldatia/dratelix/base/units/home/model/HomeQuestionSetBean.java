/*
 * Two-field string holder for a home question-set entry's image.
 */
package cn.net.eldatia.dratelix.base.units.home.model;

public class HomeQuestionSetBean {

    public String img;
    public String no;

}
