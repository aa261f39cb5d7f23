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
import cn.net.eldatia.dratelix.base.units.download_my.page.MyDownLoadActivity;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;

import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.layout;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.list;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.text;
import static org.junit.Assert.assertEquals;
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
        v.dirPath = new File(System.getProperty("java.io.tmpdir"), "i11video/" + course + "/" + id).getPath();
        v.DownPath = v.dirPath + "/" + id + ".ts";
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
        main.findViewById(R.id.home_buttom_linear5).performClick();
        RecyclerView rows = list(main, R.id.erv_btn);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && "我的下载".contentEquals(title.getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        return Harness.next(MyDownLoadActivity.class);
    }

    private static String button(RecyclerView rows, int i) {
        return text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.tv_btn);
    }

    @Test
    public void theCachingBarOpensTheListWhoseFinishedDownloadsAreMarkedCachedAndLeave() throws Exception {
        MainPage main = Harness.mainPage();
        DownLoadingBean first = queue("101", "c103", "http://app.unitservice.example/video/c103/101.ts", 1);
        // one video: with two, the second one's end can come while its row is bound again, when the page can't remove it
        MyDownLoadActivity mine = myDownloads(main);
        assertEquals("缓存中 1", text(mine.getWindow().getDecorView(), R.id.tv_cacheing) + " "
                + text(mine.getWindow().getDecorView(), R.id.tv_cache_num));
        mine.findViewById(R.id.ll_cache).performClick();
        DownLoaddingActivity downloading = Harness.next(DownLoaddingActivity.class);
        Harness.waitFor(() -> CacheVideoUtil.getInstance().getVideoStatus(2).size() == 1);
        assertEquals(1, CacheVideoUtil.getInstance().getVideoStatus(2).size());
        assertEquals(3000, new File(first.DownPath).length());
        Harness.waitFor(() -> downloading.findViewById(R.id.no_item).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, downloading.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_cache).getVisibility());
    }

    @Test
    public void rowsPauseAndResumeOneByOneOrAllAndAreDeletedBySwipeOrAllAfterTheConfirm() throws Exception {
        List<Socket> held = new ArrayList<>();
        try (ServerSocket silent = new ServerSocket(0)) {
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
            queue("301", "c103", url, 1);
            queue("302", "c103", url, 1);
            Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"download_downloading\"}");
            DownLoaddingActivity page = Harness.next(DownLoaddingActivity.class);
            RecyclerView rows = list(page, R.id.recyclerView);
            Harness.waitFor(() -> button(rows, 0).equals("暂停"));
            assertEquals("暂停 等待", button(rows, 0) + " " + button(rows, 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("全部暂停", text(page.getWindow().getDecorView(), R.id.tv_all_pause));

            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn).performClick();
            Harness.waitFor(() -> button(rows, 0).equals("继续"));
            assertEquals("继续", button(rows, 0));
            page.findViewById(R.id.ll_pause).performClick();
            Harness.waitFor(() -> button(rows, 1).equals("继续"));
            assertEquals("全部开始", text(page.getWindow().getDecorView(), R.id.tv_all_pause));
            Harness.waitFor(() -> true);
            page.findViewById(R.id.ll_pause).performClick();
            Harness.waitFor(() -> button(rows, 0).equals("暂停"));
            assertEquals("全部暂停", text(page.getWindow().getDecorView(), R.id.tv_all_pause));

            rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_delete).performClick();
            layout(page.getWindow().getDecorView());
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals(null, CacheVideoUtil.getInstance().getVideoById("302"));
            Harness.waitFor(() -> true);
            page.findViewById(R.id.ll_clear).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Harness.waitFor(() -> page.findViewById(R.id.no_item).getVisibility() == View.VISIBLE);
            assertTrue(CacheVideoUtil.getInstance().getVideoStatus(1).isEmpty());
        }
        for (Socket s : held) {
            s.close();
        }
    }
}
