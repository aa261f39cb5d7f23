package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ExerMoreNoteActivity;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/** The notes under a question: the user's own (or the "no note" text), the others, and a "more" row (a String item) that opens all notes. */
public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {
    protected final Activity activity;
    protected final String qId;
    protected final String textNoselfnote;

    public ExerNoteAdapter(Activity activity, String qId, String textNoselfnote) {
        super(activity);
        this.activity = activity;
        this.qId = qId;
        this.textNoselfnote = textNoselfnote;
    }

    @Override
    public int getViewType(int position) {
        // Any item that is not a NoteBean (the String rows) uses type 1, the text row.
        return getItem(position) instanceof NoteBean ? 0 : 1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new NoteHolder(parent, textNoselfnote) : new TextHolder(parent);
    }

    /** The "more" row. */
    protected void onTextClick(String text) {
        // The activity must be a BaseUnitActivity, because its unit is passed on. The result comes
        // back to that activity with request code 9.
        Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
        intent.putExtra("unit", ((BaseUnitActivity) activity).unit);
        intent.putExtra("qId", qId);
        intent.putExtra("notearea_text_noselfnote", textNoselfnote);
        activity.startActivityForResult(intent, 9);
    }

    /**
     * Every String item gets this same fixed label. ExerMoreNoteAdapter overrides it to show the
     * item itself.
     */
    protected String rowText(String item) {
        return "查看更多笔记";
    }

    class TextHolder extends BaseViewHolder<Object> {
        private final TextView tvText;

        TextHolder(ViewGroup parent) {
            super(parent, R.layout.item_exer_note_text);
            tvText = $(R.id.tv_text);
            tvText.setTextSize(SkbApp.style.fontsize(28, false));
            tvText.setTextColor(Style.themeA1);
        }

        @Override
        public void setData(final Object data) {
            // The listener is set again on every bind, so a recycled row acts on its current item
            // and not an earlier one.
            tvText.setText(rowText((String) data));
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTextClick((String) data);
                }
            });
        }
    }

    /**
     * Static, so it holds no reference to the adapter. The "no note" text is passed in instead.
     */
    static class NoteHolder extends BaseViewHolder<Object> {
        private final TextView tvName, tvDate, tvContent;
        private final View line;
        private final String textNoselfnote;

        NoteHolder(ViewGroup parent, String textNoselfnote) {
            super(parent, R.layout.item_exer_note);
            this.textNoselfnote = textNoselfnote;
            tvName = $(R.id.tv_note_name);
            tvDate = $(R.id.tv_note_date);
            tvContent = $(R.id.tv_note_content);
            line = $(R.id.note_underline);
            tvName.setTextColor(Style.gray2);
            tvDate.setTextColor(Style.gray3);
            tvContent.setTextColor(Style.gray1);
            tvContent.setTextSize(SkbApp.style.fontsize(28, true));
            line.setBackgroundColor(Style.gray4);
        }

        @Override
        public void setData(Object data) {
            NoteBean note = (NoteBean) data;
            // Only the user's own note with no content counts as empty: its date is blanked and
            // the "no note" text shown. Another user's empty note is shown as it is.
            boolean empty = note.isSelf && TextUtils.isEmpty(note.c);
            tvName.setText(note.isSelf ? "我的笔记" : note.n);
            tvDate.setText(empty ? "" : note.d);
            tvContent.setText(empty ? textNoselfnote : note.c);
            // INVISIBLE hides the underline under the item marked last but keeps the row height.
            line.setVisibility(note.isEnd ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
