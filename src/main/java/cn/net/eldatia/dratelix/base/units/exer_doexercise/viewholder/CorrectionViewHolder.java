package cn.net.eldatia.dratelix.base.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/** One error type of the correction page: a box that marks the bean checked. */
public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * One box per bean. Its checked state is kept on the bean, so it survives recycling.
     */
    private final CheckBox cbCorrection;
    private final CheckedChangedListener listener;

    public CorrectionViewHolder(ViewGroup parent, CheckedChangedListener listener) {
        super(parent, R.layout.item_correction);
        this.listener = listener;
        cbCorrection = $(R.id.cb_correction);
        cbCorrection.setTextColor(Style.gray1);
        cbCorrection.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(final CorrectionBean data) {
        // The listener is cleared before setChecked. Otherwise binding a recycled row would fire
        // the previous row's listener and overwrite that row's bean.
        cbCorrection.setOnCheckedChangeListener(null);
        cbCorrection.setText(data.text);
        cbCorrection.setChecked(data.isChecked);
        cbCorrection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated before the outer listener runs, so the listener sees the
                // current state.
                data.isChecked = isChecked;
                // The outer listener is optional.
                if (listener != null) listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }
}
