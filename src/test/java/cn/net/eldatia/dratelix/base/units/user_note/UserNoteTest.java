package cn.net.eldatia.dratelix.base.units.user_note;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_note.page.UserNoteActivity;
import cn.net.eldatia.dratelix.base.units.user_note.page.UserNoteListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Tests of my notes: the tabs, the chapter and set rows, and the note list they open.
 */
@RunWith(RobolectricTestRunner.class)
public class UserNoteTest {

    @Rule
    public final Harness.App app = new Harness.App();
    private MainPage main;

    @Before
    public void setUp() throws Exception {
        main = Harness.mainPage();
    }

    /** Opens my notes with the home page's note button command; returns the tab's fragment view. */
    private View tab(UserNoteActivity page, int index) throws Exception {
        // The index is the fragment's position in the manager's list. The adapter arrives after
        // the data loads, so this waits for it.
        Fragment f = page.getSupportFragmentManager().getFragments().get(index);
        ExpandableListView elv = f.getView().findViewById(R.id.expand_list_view);
        Harness.waitFor(() -> elv.getExpandableListAdapter() != null);
        return f.getView();
    }

    private UserNoteActivity open() throws Exception {
        // The command parameters come from the home page's note button in the data pool, so the
        // test follows the same route as the user.
        Pdu.cmd.run(main, "openUnit", Pdu.dp.get("u.home.data.blocks_config.blocks_process.area_overview.note.btn.cmd_click.param"));
        return Harness.next(UserNoteActivity.class);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static RecyclerView recycler(View v) {
        // The loop is skipped when v is itself a RecyclerView. Otherwise this returns the first
        // match found depth-first, or null when none exists.
        for (int i = 0; !(v instanceof RecyclerView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return v instanceof RecyclerView ? (RecyclerView) v : null;
    }

    private JSONObject lastSent() {
        // This is the last request of any action and throws when nothing was received yet, so the
        // waits check the size first.
        return JSON.parseObject(app.server.received.get(app.server.received.size() - 1).p);
    }

    @Test
    public void chapterRowOpensTheNoteListWhichLoadsMoreAndOpensAnExercise() throws Exception {
        // Note list taps go to the probe, which records the exercise's open parameters.
        Pdu.dp.set("u.user_note.data.pages.notelist.cmd_listclick.param.unitKey", "probe");
        UserNoteActivity page = open();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.stl_middle)).getChildAt(0);
        assertEquals("我的笔记 点赞笔记", ((TextView) tabs.getChildAt(0)).getText() + " " + ((TextView) tabs.getChildAt(1)).getText());
        ExpandableListView elv = tab(page, 0).findViewById(R.id.expand_list_view);
        Harness.waitFor(() -> elv.getChildCount() == 2);
        assertEquals("章节练习 5", text(elv.getChildAt(0), R.id.title) + " " + text(elv.getChildAt(0), R.id.tv_count));
        assertEquals("初级会计实务历年真题 2", text(elv.getChildAt(1), R.id.title) + " " + text(elv.getChildAt(1), R.id.tv_count));

        // Tapping the count area opens the note list for that chapter row.
        elv.getChildAt(0).findViewById(R.id.ll_note_count_area).performClick();
        UserNoteListActivity list = Harness.next(UserNoteListActivity.class);
        RecyclerView rv = recycler(list.findViewById(R.id.erv_note_list));
        // Waits until a request with last_id n3 is the latest, by which time the earlier pages are
        // in the list.
        Harness.waitFor(() -> rv.getAdapter().getItemCount() >= 3 && app.server.received.size() > 0 && "n3".equals(lastSent().getString("last_id")));
        JSONObject first = JSON.parseObject(app.server.received.stream().filter(r -> "get_note_list".equals(r.action)).findFirst().get().p);
        // The first request names the chapter type and the mynote class, and carries no last_id.
        assertEquals("chapter mynote null", first.getString("type") + " " + first.getString("class") + " " + first.getString("last_id"));
        assertEquals("我的笔记", text(list.getWindow().getDecorView(), R.id.tv_topbar_title));
        assertEquals("会计的基本职能是？", text(rv.getChildAt(0), R.id.tv_question_content));
        // the second page (sent with last_id n2) adds its note after the first two
        assertEquals("持续经营假设", text(rv.getChildAt(2), R.id.tv_question_content));

        rv.getChildAt(1).performClick();
        JSONObject cp = JSON.parseObject(Probe.openedWith).getJSONObject("constructParam");
        assertEquals("q102 1", cp.getString("qid") + " " + cp.getString("noted"));
        // A note opened from the list sends no point.
        assertNull(cp.getString("point"));
    }

    @Test
    public void setAndVolumeRowsAskForTheirKeysAndAnEmptyTabShowsItsNoItem() throws Exception {
        UserNoteActivity page = open();
        View mine = tab(page, 0);
        ExpandableListView elv = mine.findViewById(R.id.expand_list_view);
        Harness.waitFor(() -> elv.getChildCount() == 2);
        // Row 1 is a question set, so its list asks with type qs and the set's key.
        elv.getChildAt(1).findViewById(R.id.ll_note_count_area).performClick();
        Harness.next(UserNoteListActivity.class);
        Harness.waitFor(() -> app.server.received.size() > 0 && "get_note_list".equals(app.server.received.get(app.server.received.size() - 1).action));
        assertEquals("qs qs1", lastSent().getString("type") + " " + lastSent().getString("qs_key"));

        // Expanding group 0 adds its volume as the third visible row.
        elv.expandGroup(0);
        Harness.waitFor(() -> elv.getChildCount() == 3);
        assertEquals("2023年真题 2", text(elv.getChildAt(2), R.id.title) + " " + text(elv.getChildAt(2), R.id.tv_count));
        elv.getChildAt(2).findViewById(R.id.ll_note_count_area).performClick();
        Harness.next(UserNoteListActivity.class);
        // The previous request was also get_note_list, so the wait keys on the volume's key
        // instead.
        Harness.waitFor(() -> "qv11".equals(lastSent().getString("qv_key")));
        assertEquals("qs qv11", lastSent().getString("type") + " " + lastSent().getString("qv_key"));

        FrameLayout liked = tab(page, 1).findViewById(R.id.elv_container);
        // An empty tab adds its no-item view next to the list, giving two children.
        Harness.waitFor(() -> liked.getChildCount() == 2);
        assertEquals("暂无点赞的笔记", text(liked.getChildAt(1), R.id.tv_empty));
    }
}
