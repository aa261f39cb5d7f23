package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** TextView whose text may hold {@link DraweeSpan} images; a tap on an image reaches the ImageClickListener. */
public class DraweeTextView extends AppCompatTextView {

    /**
     * allImgUrl lists every image url in text order; imgIndex is the tapped image's place in it.
     */
    public interface ImageClickListener {
        void onImageClick(android.view.View view, String url, String[] allImgUrl, int imgIndex);
    }

    private ImageClickListener imageClickListener;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Use this instead of setText so every image starts loading. Spans are read back from
     * getText(), so they are the ones the view holds.
     */
    public void setContent(CharSequence text) {
        setText(text);
        for (DraweeSpan span : spans()) span.onAttach(this);
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    private DraweeSpan[] spans() {
        CharSequence text = getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class) : new DraweeSpan[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && imageClickListener != null && layout != null && getText() instanceof Spanned) {
            // The touch point is moved into layout coordinates by removing padding and adding
            // scroll.
            int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            int offset = layout.getOffsetForHorizontal(line, event.getX() - getTotalPaddingLeft() + getScrollX());
            DraweeSpan[] all = spans();
            // An empty range at offset returns the spans covering that character.
            DraweeSpan[] hit = ((Spanned) getText()).getSpans(offset, offset, DraweeSpan.class);
            if (hit.length > 0) {
                String[] urls = new String[all.length];
                int index = 0;
                for (int i = 0; i < all.length; i++) {
                    urls[i] = all[i].getImageUri();
                    // Compared by identity; index stays 0 if no match is found.
                    if (all[i] == hit[0]) index = i;
                }
                // DOWN on an image is consumed too, so that the UP comes here; the listener fires
                // only on UP.
                if (event.getAction() == MotionEvent.ACTION_UP) imageClickListener.onImageClick(this, hit[0].getImageUri(), urls, index);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
