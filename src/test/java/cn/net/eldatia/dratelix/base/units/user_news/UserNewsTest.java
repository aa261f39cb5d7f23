package cn.net.eldatia.dratelix.base.units.user_news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.probe.Probe;
import cn.net.eldatia.dratelix.base.units.user_news.adapter.UserNewsAdapter;
import cn.net.eldatia.dratelix.base.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.eldatia.dratelix.base.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.eldatia.dratelix.base.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric tests that drive the news tab the way a user does. They check what the list shows
 * and the requests it sends, which the rule's scripted server records.
 */
@RunWith(RobolectricTestRunner.class)
public class UserNewsTest {

    /** Two news, tall enough to keep the "more" row off the screen. */
    private static final String FRESH = "{\"dp\":[],\"rt\":{\"s\":true,\"d\":{\"data\":["
            + "{\"id\":\"n201\",\"illustration\":\"big\",\"title\":\"新资讯\",\"img\":\"\",\"wv\":{}},"
            + "{\"id\":\"n200\",\"illustration\":\"small\",\"title\":\"旧资讯\",\"img\":\"\",\"wv\":{}}]}}}";

    /**
     * Gives each test a fresh app and a scripted server; the tests read what it received and queue
     * answers on it.
     */
    @Rule
    public final Harness.App app = new Harness.App();
    private RecyclerView list;

    /** Opens the news tab as the user does and waits for the first page of news. */
    private void openNews() throws Exception {
        MainPage main = Harness.mainPage();
        main.findViewById(R.id.home_buttom_linear3).performClick();
        Harness.waitFor(() -> main.findViewById(R.id.erv_news) != null);
        list = find((ViewGroup) main.findViewById(R.id.erv_news), RecyclerView.class);
        // The default first page holds three news. Waiting here means every test starts from a
        // filled list.
        Harness.waitFor(() -> adapter().getCount() == 3);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(ViewGroup g, Class<T> cls) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // Depth-first search in child order that returns the first match. The group passed in
            // is never tested itself.
            Object found = cls.isInstance(v) ? v : v instanceof ViewGroup ? find((ViewGroup) v, cls) : null;
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    private UserNewsAdapter adapter() {
        return (UserNewsAdapter) list.getAdapter();
    }

    private String title(int position) {
        // Returns null for a row that is not laid out, which would throw here, so call scrollTo
        // first for rows lower down.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private List<String> newsCalls() {
        // Only news list requests count, so indexes such as get(1) stay stable when the app sends
        // other requests.
        return app.server.received.stream().filter(r -> "user_news".equals(r.unitKey) && "get_news_list".equals(r.action))
                .map(r -> r.p).collect(Collectors.toList());
    }

    /** Scrolls the list so that this row is laid out, as the user's swipe does. */
    private void scrollTo(int position) throws InterruptedException {
        list.scrollToPosition(position);
        Harness.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
    }

    @Test
    public void showsEachNewsInTheLayoutOfItsIllustration() throws Exception {
        openNews();
        // The first load asks for the newest news with no last_id.
        assertEquals("[{\"type\":\"up\"}]", newsCalls().toString());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof UserNewsBigPicViewHolder);
        assertEquals("2024年初级会计考试报名通知", title(0));
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof UserNewsSmallPicViewHolder);
        scrollTo(2);
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof UserNewsNoPicViewHolder);
        assertEquals("考试当天注意事项", title(2));
    }

    @Test
    public void pullingToRefreshAsksForTheNewestAndReplacesTheList() throws Exception {
        openNews();
        // Queued before the refresh so that the refresh, not the first load, receives FRESH.
        app.server.answerRaw("user_news", "get_news_list", FRESH);
        // The page's refresh listener is read from the private field and run directly, in place of
        // a swipe gesture. The swipe layout is searched for from two levels above the list.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(find((ViewGroup) list.getParent().getParent(),
                SwipeRefreshLayout.class))).onRefresh();
        Harness.waitFor(() -> adapter().getCount() == 2);
        // A refresh asks "up" again with no last_id. The count of 2 rather than 5 shows the list
        // was replaced, not appended to.
        assertEquals("{\"type\":\"up\"}", newsCalls().get(1));
        assertEquals(2, adapter().getCount());
        assertEquals("新资讯", title(0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceThenShowsTheEnd() throws Exception {
        openNews();
        // Row 3 is the one after the three news; laying it out triggers the next page.
        scrollTo(3);
        Harness.waitFor(() -> adapter().getCount() == 5);
        // The next page is asked for from the id of the last news shown, with type "down".
        assertEquals("{\"last_id\":\"n101\",\"type\":\"down\"}", newsCalls().get(1));
        assertEquals("初级会计报考条件解读", title(3));
        scrollTo(5);
        // The second load-more answer adds nothing, so row 5 turns into the no-more view and the
        // count stays at 5.
        Harness.waitFor(() -> adapter().getItemViewType(5) == R.layout.view_nomore);
        assertEquals("{\"last_id\":\"n099\",\"type\":\"down\"}", newsCalls().get(2));
        assertEquals(5, adapter().getCount());
    }

    @Test
    public void aRefusedLoadMoreShowsTheServersMessageAndKeepsTheList() throws Exception {
        openNews();
        // A refused answer (s false) carries the message the page must show as a toast.
        app.server.answerRaw("user_news", "get_news_list", "{\"dp\":[],\"rt\":{\"s\":false,\"d\":{\"msg\":\"没有更多了\"}}}");
        scrollTo(3);
        Harness.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // Only the first load and the refused one were sent, so a refusal is not retried.
        assertEquals(2, newsCalls().size());
        // A refusal leaves the three news in place.
        assertEquals(3, adapter().getItemCount());
    }

    @Test
    public void tappingANewsRunsTheListCommandWithItsWebPage() throws Exception {
        // The init answer is rewritten so that the list's click command opens the probe unit,
        // which keeps the options it was opened with.
        app.server.logic("user_news", "init", (s, r) -> {
            JSONObject answer = s.data("user_news", "init");
            ((JSONObject) JSONPath.eval(answer, "$.dp[0].v.data.list.cmd_listclick.param")).put("unitKey", "probe");
            return answer;
        });
        openNews();
        // Row 1 is news n102, and its wv holds the page the command must receive.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        String wv = JSON.parseObject(Probe.openedWith).getJSONObject("constructParam").getString("wv");
        assertEquals("http://app.unitservice.example/page/news/n102.html?id=n102", JSON.parseObject(wv).getString("url"));
    }
}
