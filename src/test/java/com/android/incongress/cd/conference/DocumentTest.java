/*
 * Tests how the document screen downloads, caches and shows a PDF, and how the download helper
 * reports through its callbacks. Each test starts StandInServer, serves a small PDF at a fixed
 * path and deletes the cache file for that address, so no test sees another's download. Screens
 * are TBSActivity instances. opened() reads which file the reader inside the screen's
 * SuperFileView shows. logs() counts messages under the shared log tag to tell when failed
 * downloads have finished. Waits go through StandInServer.idleUntil with a condition.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.android.incongress.cd.conference.utils.DownTXTUtil;
import com.android.incongress.cd.conference.utils.FileTools;
import com.android.incongress.cd.conference.widget.SuperFileView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    private static final String PATH = "chi2019/files/1591804155370_files1.pdf";
    private static final String URL = "http://app.conference.example/" + PATH;
    /**
     * A minimal PDF header and end marker. The tests compare bytes, so the content only has to
     * arrive unchanged.
     */
    private static final byte[] PDF = "%PDF-1.4\n% conference programme\n%%EOF\n".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.write(PATH, new String(PDF, StandardCharsets.UTF_8));
        // Clearing the cache file makes each test start from a download.
        FileTools.getCacheFile(URL).delete();
    }

    private static File opened(TBSActivity activity) {
        SuperFileView view = (SuperFileView) activity.findViewById(R.id.mSuperFileView);
        // Null until a reader has been added, that is until a file was displayed; SuperFileView
        // always adds its reader as child 0.
        return view.getChildCount() == 0 ? null : ((TbsReaderView) view.getChildAt(0)).getOpenedFile();
    }

    @Test
    public void firstOpenDownloadsThenTheCacheIsShownAtOnce() throws Exception {
        final TBSActivity first = Robolectric.buildActivity(TBSActivity.class).setup().get();
        // The screen's default address is expected to be URL, whose cache file is checked next.
        StandInServer.idleUntil(() -> opened(first) != null);
        File cache = FileTools.getCacheFile(URL);
        assertEquals(cache, opened(first));
        assertArrayEquals(PDF, Files.readAllBytes(cache.toPath()));

        // With the served file removed a download could not succeed, so the second screen showing
        // the file right after setup, without waiting, proves it came from the cache.
        new File(StandInServer.DATA, PATH).delete();
        TBSActivity second = Robolectric.buildActivity(TBSActivity.class).setup().get();
        assertEquals(cache, opened(second));
        assertArrayEquals(PDF, Files.readAllBytes(cache.toPath()));
    }

    @Test
    public void emptyCachedFileIsDownloadedAgain() throws Exception {
        File cache = FileTools.getCacheFile(URL);
        cache.getParentFile().mkdirs();
        // A zero-length cache file must not count as a cached document; the screen downloads again
        // and fills it.
        cache.createNewFile();
        final TBSActivity activity = Robolectric.buildActivity(TBSActivity.class).setup().get();
        StandInServer.idleUntil(() -> opened(activity) != null);
        assertArrayEquals(PDF, Files.readAllBytes(cache.toPath()));
    }

    private static long logs(String prefix) {
        // Counts only messages under "conference", the tag LogUtils writes with.
        return ShadowLog.getLogsForTag("conference").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    /** Opens the document at url; the screen's own address is a fixed field. */
    private static TBSActivity open(String url) throws Exception {
        ActivityController<TBSActivity> controller = Robolectric.buildActivity(TBSActivity.class);
        // Reflection sets filePathUrl on the created but not yet started activity, so onCreate in
        // setup already uses the new address.
        Field field = TBSActivity.class.getDeclaredField("filePathUrl");
        field.setAccessible(true);
        field.set(controller.get(), url);
        return controller.setup().get();
    }

    @Test
    public void failedDownloadsAreNotCachedAndRetriedThreeTimes() throws Exception {
        // With the PDF gone the download is logged once as 文件下载异常 and leaves no cache file and no
        // opened document.
        new File(StandInServer.DATA, PATH).delete();
        TBSActivity missing = Robolectric.buildActivity(TBSActivity.class).setup().get();
        StandInServer.idleUntil(() -> logs("文件下载异常") == 1);
        assertFalse(FileTools.getCacheFile(URL).exists());
        assertEquals(null, opened(missing));

        // Nothing listens on port 1 of the local host. Four 文件下载失败 messages mean the first try
        // plus three retries.
        open("http://127.0.0.1:1/none.pdf");
        StandInServer.idleUntil(() -> logs("文件下载失败") >= 4);
        // The pause gives a fifth attempt time to appear, so the count proves there is none.
        Thread.sleep(500);
        assertEquals(4, logs("文件下载失败"));

        // Port 0 picks a free port. The thread promises 1000 bytes but sends only a few body bytes
        // and closes after 300 ms, so the body ends early.
        try (ServerSocket server = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/cut.pdf";
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n%PDF-1.4 cut".getBytes());
                    Thread.sleep(300);
                } catch (Exception ignored) {
                }
            }).start();
            open(url);
            // This second 文件下载异常 belongs to the cut download; the first came from the missing file
            // above.
            StandInServer.idleUntil(() -> logs("文件下载异常") == 2);
            // A body that ends early must not leave a partial file in the cache.
            assertFalse(FileTools.getCacheFile(url).exists());
        }
    }

    private static Object[] download(String url, String name) throws Exception {
        // result[0] ends as the file or the exception and result[1] holds the last progress; the
        // latch opens on either outcome.
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        DownTXTUtil.get().download(url, name, new DownTXTUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                result[0] = file;
                done.countDown();
            }

            @Override
            public void onDownloading(int progress) {
                result[1] = progress;
            }

            @Override
            public void onDownloadFailed(Exception e) {
                result[0] = e;
                done.countDown();
            }
        });
        // After 10 s the wait gives up and the result is returned as it is, so a hang shows up as
        // failed assertions.
        done.await(10, TimeUnit.SECONDS);
        return result;
    }

    @Test
    public void downTxtUtilWritesTheFileOrReportsFailure() throws Exception {
        Object[] ok = download(URL, "programme.pdf");
        // The file lands under DownTXTUtil.pathName with the given name, and the last progress
        // reported is 100.
        assertEquals(new File(DownTXTUtil.pathName, "programme.pdf"), ok[0]);
        assertArrayEquals(PDF, Files.readAllBytes(((File) ok[0]).toPath()));
        assertEquals(100, ok[1]);

        Object[] failed = download("http://127.0.0.1:1/none.pdf", "none.pdf");
        assertNotNull(failed[0]);
        assertEquals(true, failed[0] instanceof Exception);

        // A missing file on the served host also fails. The earlier programme.pdf with the same
        // name keeps its bytes, so a failed download leaves an existing file as it was.
        Object[] notFound = download("http://app.conference.example/none.pdf", "programme.pdf");
        assertEquals(true, notFound[0] instanceof Exception);
        assertArrayEquals(PDF, Files.readAllBytes(((File) ok[0]).toPath()));
    }
}
