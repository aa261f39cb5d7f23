package cn.net.eldatia.dratelix.base.widgets.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** 兑换码输入框 */
public class VerificationCodeEditText extends EditText {

    /**
     * A plain EditText, for use from layout XML.
     */
    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
