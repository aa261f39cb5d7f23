package cn.net.eldatia.dratelix.base.units.download_my;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dl7.player.media.IjkPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.net.dratelix.pdu.Harness;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_my.page.DownLoadActivity;
import cn.net.eldatia.dratelix.base.units.download_my.page.MyDownLoadActivity;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.UserCourseVodActivity;

import static cn.net.eldatia.dratelix.base.units.download_downloading.DownLoaddingTest.myDownloads;
import static cn.net.eldatia.dratelix.base.units.download_downloading.DownLoaddingTest.queue;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.list;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.started;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {

    @Rule
    public final Harness.App app = new Harness.App();

    /** The page's timers stay with the test (Rx's clock does not move). */
    @Rule
    public final Harness.RxClock rx = new Harness.RxClock();

    private static final String URL = "http://app.unitservice.example/video/c103/101.ts";

    /** My downloads with two videos of the owned course c103, one of c102, one still caching. */
    private static RecyclerView courses(MainPage main) throws InterruptedException {
        // The last argument is the status that getVideoStatus reads back. Here 2 marks a cached
        // video and 1 marks one still caching, so 105 is the caching one.
        queue("101", "c103", URL, 2);
        queue("102", "c103", URL, 2);
        queue("103", "c102", URL, 2);
        queue("105", "c103", URL, 1);
        MyDownLoadActivity mine = myDownloads(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_cache).getVisibility());
        // Only 105 is still caching, so the caching counter shows 1.
        assertEquals("1", text(mine.getWindow().getDecorView(), R.id.tv_cache_num));
        return list(mine, R.id.recyclerView);
    }

    @Test
    public void cachedCoursesAreGroupedAndAnOwnedOnesVideoPlaysLocally() throws Exception {
        RecyclerView courses = courses(Harness.mainPage());
        View owned = courses.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 is c103. It counts only its two cached videos, and 4M is their summed size.
        assertEquals("考前冲刺密训班 已缓存2个 共4M", text(owned, R.id.tv_name2) + " " + text(owned, R.id.tv_num2) + " "
                + text(owned, R.id.tv_size2));
        owned.findViewById(R.id.rl_two).performClick();
        DownLoadActivity videos = Harness.next(DownLoadActivity.class);
        // The course has three videos. 105 is queued but not finished, so it is not counted as
        // cached.
        assertEquals("本视频共3个视频，已缓存2个", text(videos.getWindow().getDecorView(), R.id.tv_num));

        RecyclerView rows = list(videos, R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_one).performClick();
        UserCourseVodActivity vod = Harness.next(UserCourseVodActivity.class);
        DownLoadingBean video = JSON.toJavaObject(CacheVideoUtil.getInstance().getVideoById("101"), DownLoadingBean.class);
        File playlist = new File(video.dirPath, "v.f220.m3u8");
        // The player gets its source after the page starts, so poll until the field is set before
        // asserting.
        Harness.waitFor(() -> playlist.getPath().equals(ReflectionHelpers.getField(vod.findViewById(R.id.player_view), "source")));
        IjkPlayerView player = vod.findViewById(R.id.player_view);
        assertEquals(playlist.getPath(), ReflectionHelpers.getField(player, "source"));
        // Local playback reads a playlist file written into the video's dirPath. Its content must
        // equal the stored m3u8 text.
        assertEquals(video.m3u8, new String(Files.readAllBytes(playlist.toPath()), StandardCharsets.UTF_8));
        assertEquals("本地视频", text(vod.getWindow().getDecorView(), R.id.tv_cache_label));
    }

    @Test
    public void aCourseNotOwnedOpensTheCourseAndClearEmptiesACourseAfterTheConfirm() throws Exception {
        RecyclerView courses = courses(Harness.mainPage());
        // c102 is not owned, so its row opens the course's shopping guide instead of the video
        // list.
        courses.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_two).performClick();
        String course = started();
        assertTrue(course, course.startsWith("UserCourseShoppingGuideActivity {no=c102"));

        courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_two).performClick();
        DownLoadActivity videos = Harness.next(DownLoadActivity.class);
        videos.findViewById(R.id.ll_clear).performClick();
        // Clearing happens only after the confirm dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.awaitEquals("本视频共3个视频，已缓存0个", () -> text(videos.getWindow().getDecorView(), R.id.tv_num));
        // Clearing c103 leaves only 103 of c102 at status 2. The still-caching 105 has status 1
        // and is not counted here.
        assertEquals(1, CacheVideoUtil.getInstance().getVideoStatus(2).size());
    }
}
