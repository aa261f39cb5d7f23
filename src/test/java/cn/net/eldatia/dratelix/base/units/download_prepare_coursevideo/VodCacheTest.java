package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Harness;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.download_downloading.DownLoaddingTest;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page.VodCacheActivity;
import cn.net.eldatia.dratelix.base.units.user_course.page.UserCourseDetailActivity;
import cn.woblog.android.downloader.DownloadService;

import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.list;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.started;
import static cn.net.eldatia.dratelix.base.units.user_course.UserCourseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class VodCacheTest {

    @Rule
    public final Harness.App app = new Harness.App();

    @Test
    public void theCoursesVideosAreChosenByGroupCountedAndQueuedForDownloadButACachedOneIsNot() throws Exception {
        MainPage main = Harness.mainPage();
        // 103 is queued as already cached, so the cache page must refuse to select it again.
        DownLoaddingTest.queue("103", "c103", "http://app.unitservice.example/video/c103/103.ts", 2);
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_course\",\"options\":{\"constructParam\":{\"no\":\"c103\"}}}");
        UserCourseDetailActivity detail = Harness.next(UserCourseDetailActivity.class);
        // The cache entry shows only once the course detail has loaded.
        Harness.waitFor(() -> detail.findViewById(R.id.ll_cache).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ll_cache).performClick();
        VodCacheActivity cache = Harness.next(VodCacheActivity.class);
        View page = cache.getWindow().getDecorView();
        RecyclerView all = list(cache, R.id.recyclerView);
        // The first tab, 全部, lists all three videos of the course.
        assertEquals(3, all.getAdapter().getItemCount());
        TabLayout groups = cache.findViewById(R.id.stl_label);
        assertEquals("全部 第二章", groups.getTabAt(0).getText() + " " + groups.getTabAt(2).getText());
        assertEquals("2M", text(all.findViewHolderForAdapterPosition(0).itemView, R.id.tv_size));

        // Position 2 is the cached 103. Tapping it leaves the selection unchanged, so only one
        // video of 2M is counted.
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        all.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("已选1个，共2M", text(page, R.id.tv_total));
        // Select-all also skips the cached video: 2 videos of 2M each give 4M.
        cache.findViewById(R.id.ll_select).performClick();
        assertEquals("已选2个，共4M", text(page, R.id.tv_total));
        cache.findViewById(R.id.tv_confirm).performClick();

        // Both new videos are stored with status 1, queued but not finished.
        assertEquals(2, CacheVideoUtil.getInstance().getVideoStatus(1).size());
        assertEquals("已选0个，共0M", text(page, R.id.tv_total));
        // The download manager keys entries by the hashCode of an id string, so the entry is
        // looked up through "f102".hashCode().
        assertNotNull(DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadById("f102".hashCode()));
        assertEquals("DownLoaddingActivity {}", started());
    }
}
