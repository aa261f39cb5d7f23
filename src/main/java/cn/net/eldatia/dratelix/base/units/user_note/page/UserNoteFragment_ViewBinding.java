/*
 * Connects UserNoteFragment's @BindView fields and its @OnClick handler to the views of its
 * inflated layout. The constructor looks up each id in the source view, casting where the field
 * has a specific type, and keeps the header container so its listener can be removed later. unbind
 * nulls every field and clears that listener; a second call throws IllegalStateException because
 * target is already null.
 */
package cn.net.eldatia.dratelix.base.units.user_note.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UserNoteFragment_ViewBinding implements Unbinder {
  private UserNoteFragment target;

  /**
   * Header container whose click listener unbind must clear.
   */
  private View view2131296809;

  @UiThread
  public UserNoteFragment_ViewBinding(final UserNoteFragment target, View source) {
    this.target = target;

    View view;
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    // Looked up once and used both for the field and for wiring the click to target.onClick.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    view2131296809 = view;
    // DebouncingOnClickListener forwards taps to onClick and collapses rapid repeat taps into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.flUserNoteContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_note_container, "field 'flUserNoteContainer'", FrameLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoteFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llHeaderContainer = null;
    target.expandListView = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.flUserNoteContainer = null;
    target.elvContainer = null;

    // Clearing the listener drops the view's reference back to the fragment.
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
  }
}
