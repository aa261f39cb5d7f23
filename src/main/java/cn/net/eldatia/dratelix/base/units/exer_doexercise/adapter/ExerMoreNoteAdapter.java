package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.app.Activity;

/** All notes of a question, under the section titles (String items) 我的笔记 / 精华笔记 / 最新笔记. */
public class ExerMoreNoteAdapter extends ExerNoteAdapter {

    public ExerMoreNoteAdapter(Activity activity, String qId, String textNoselfnote) {
        super(activity, qId, textNoselfnote);
    }

    /**
     * Section titles are shown as given, not replaced by the "more" label.
     */
    @Override
    protected String rowText(String item) {
        return item;
    }

    /**
     * Title rows do nothing when tapped.
     */
    @Override
    protected void onTextClick(String text) {
    }
}
