package cn.net.eldatia.dratelix.base.units.download_downloading;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_downloading.page.DownLoaddingActivity;
import cn.net.eldatia.dratelix.base.units.download_my.page.DownLoadActivity;
import cn.net.eldatia.dratelix.base.units.download_my.page.MyDownLoadActivity;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseDetailActivity;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.layout;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.list;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoaddingTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** Queues a video for download as the cache page does. */
    public static DownLoadingBean queue(String id, String course, String url, int cache) {
        DownLoadingBean v = new DownLoadingBean();
        v.id = id;
        v.title = "第" + id + "讲";
        v.folder = "d" + id;
        v.courseNo = course;
        v.url = url;
        // For example, course c103 and id 301 give <tmpdir>/i11video/c103/301/301.ts.
        v.dirPath = new File(System.getProperty("java.io.tmpdir"), "i11video/" + course + "/" + id).getPath();
        v.DownPath = v.dirPath + "/" + id + ".ts";
        // A playlist with a single segment named after the id.
        v.m3u8 = "#EXTM3U\n" + id + ".ts\n";
        v.size = 2048;
        v.totalCount = 3;
        v.type = "1";
        v.cache = cache;
        CacheVideoUtil.getInstance().addCacheingVideo(v);
        return v;
    }

    /** The user centre's "我的下载" row. */
    public static MyDownLoadActivity myDownloads(MainPage main) throws InterruptedException {
        // Tab 5 is the user centre.
        main.findViewById(R.id.home_buttom_linear5).performClick();
        RecyclerView rows = list(main, R.id.erv_btn);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            // Every row titled 我的下载 is clicked.
            if (title != null && "我的下载".contentEquals(title.getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        return Harness.next(MyDownLoadActivity.class);
    }

    private static String button(RecyclerView rows, int i) {
        // Works only for a bound position, since findViewHolderForAdapterPosition returns null for
        // an unbound one.
        return text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.tv_btn);
    }

    @Test
    public void twoVideosChosenOnTheCachePageBothEndCachedAndLeaveTheListAndMyDownloadsDeletesOneWithItsFile()
            throws Exception {
        MainPage main = Harness.mainPage();
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"c103\"}}}");
        UserCourseDetailActivity course = Harness.next(UserCourseDetailActivity.class);
        Harness.waitFor(() -> course.findViewById(R.id.ll_cache).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.ll_cache).performClick();
        VodCacheActivity cache = Harness.next(VodCacheActivity.class);
        RecyclerView videos = list(cache, R.id.recyclerView);
        // The first two videos are chosen.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        cache.findViewById(R.id.tv_confirm).performClick();
        // small files: both arrive complete before their rows are bound
        DownloadManager downloads = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        // Each download's id is the hash code of the video's id.
        DownloadInfo first = downloads.getDownloadById("f101".hashCode());
        DownloadInfo second = downloads.getDownloadById("f102".hashCode());
        Harness.waitFor(() -> first.getStatus() == DownloadInfo.STATUS_COMPLETED
                && second.getStatus() == DownloadInfo.STATUS_COMPLETED);
        DownLoaddingActivity downloading = Harness.next(DownLoaddingActivity.class);
        // The page shows its empty view once both videos are in status 2.
        Harness.waitFor(() -> CacheVideoUtil.getInstance().getVideoStatus(2).size() == 2
                && downloading.findViewById(R.id.no_item).getVisibility() == View.VISIBLE);
        assertEquals(2, CacheVideoUtil.getInstance().getVideoStatus(2).size());
        assertEquals(View.GONE, downloading.findViewById(R.id.recyclerView).getVisibility());

        MyDownLoadActivity mine = myDownloads(main);
        assertEquals(View.GONE, mine.findViewById(R.id.ll_cache).getVisibility());
        list(mine, R.id.recyclerView).findViewById(R.id.rl_two).performClick();
        DownLoadActivity cached = Harness.next(DownLoadActivity.class);
        assertEquals("本视频共3个视频，已缓存2个", text(cached.getWindow().getDecorView(), R.id.tv_num));
        // The finished file on disk is 3000 bytes long.
        assertEquals(3000, new File(first.getPath()).length());
        list(cached, R.id.recyclerView).findViewById(R.id.ll_delete).performClick();
        assertEquals("本视频共3个视频，已缓存1个", text(cached.getWindow().getDecorView(), R.id.tv_num));
        // Deleting the row removes its file but leaves the other video's file in place.
        assertFalse(new File(first.getPath()).exists());
        assertTrue(new File(second.getPath()).exists());
    }

    @Test
    public void rowsPauseAndResumeOneByOneOrAllAndAreDeletedBySwipeOrAllAfterTheConfirm() throws Exception {
        // Accepted connections are held open and never answered, so downloads stay in progress and
        // can be paused.
        List<Socket> held = new ArrayList<>();
        try (ServerSocket silent = new ServerSocket(0)) {
            // The accept loop ends with an exception when the server socket closes at the end of
            // the try block.
            new Thread(() -> {
                try {
                    while (true) {
                        held.add(silent.accept());
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            }).start();
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/v.ts";
            MainPage main = Harness.mainPage();
            // Both are queued with status 1 on the same silent address.
            queue("301", "c103", url, 1);
            queue("302", "c103", url, 1);
            Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"download_downloading\"}");
            DownLoaddingActivity page = Harness.next(DownLoaddingActivity.class);
            RecyclerView rows = list(page, R.id.recyclerView);
            Harness.waitFor(() -> button(rows, 0).equals("暂停"));
            // One row downloads while the other waits.
            assertEquals("暂停 等待", button(rows, 0) + " " + button(rows, 1));
            // Advances the main looper 500 ms so the all-pause label is updated.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("全部暂停", text(page.getWindow().getDecorView(), R.id.tv_all_pause));

            // Pausing a single row turns its button to continue.
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn).performClick();
            Harness.waitFor(() -> button(rows, 0).equals("继续"));
            assertEquals("继续", button(rows, 0));
            // ll_pause toggles everything: this press pauses the rest, and the next one resumes
            // all.
            page.findViewById(R.id.ll_pause).performClick();
            Harness.waitFor(() -> button(rows, 1).equals("继续"));
            assertEquals("全部开始", text(page.getWindow().getDecorView(), R.id.tv_all_pause));
            // Waits for Harness.clickable before pressing ll_pause again.
            Harness.waitFor(Harness::clickable);
            page.findViewById(R.id.ll_pause).performClick();
            Harness.waitFor(() -> button(rows, 0).equals("暂停"));
            assertEquals("全部暂停", text(page.getWindow().getDecorView(), R.id.tv_all_pause));

            // A swipe's delete removes the row from the list and from the cache store.
            rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_delete).performClick();
            // Lays the views out so the list reflects the removal before it is counted.
            layout(page.getWindow().getDecorView());
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals(null, CacheVideoUtil.getInstance().getVideoById("302"));
            Harness.waitFor(Harness::clickable);
            page.findViewById(R.id.ll_clear).performClick();
            // Clearing happens only after the dialog's positive button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Harness.waitFor(() -> page.findViewById(R.id.no_item).getVisibility() == View.VISIBLE);
            // After the confirm, no video is left with status 1.
            assertTrue(CacheVideoUtil.getInstance().getVideoStatus(1).isEmpty());
        }
        // Closed after the server socket, once the accept thread has stopped adding sockets.
        for (Socket s : held) {
            s.close();
        }
    }
}
