/*
 * Renders a fixed blank separator row: a middle band in gray6 between a top and a bottom line in
 * gray4, all coloured once in the constructor with nothing that depends on data.
 */
package cn.net.eldatia.dratelix.base.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLineViewHolder extends BaseViewHolder<String> {

    /**
     * These field initializers run right after super() inflates view_blank_line, so $ can already
     * find these views before the constructor body colours them.
     */
    private final View blank_line_topline=$(R.id.blank_line_topline);
    private final View blank_line=$(R.id.blank_line);
    private final View blank_line_underline=$(R.id.blank_line_underline);

    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);
        blank_line_topline.setBackgroundColor(Style.gray4);
        blank_line.setBackgroundColor(Style.gray6);
        blank_line_underline.setBackgroundColor(Style.gray4);
    }
}
