/*
 * Downloads a URL with OkHttp and streams the response body into a named file under the
 * citLiveConfig directory on external storage, reporting through an OnDownloadListener. get hands
 * out one lazily created instance whose single OkHttpClient serves every download. download only
 * builds and enqueues the request. The HTTP exchange, the file writing and every listener call
 * then happen on OkHttp's background callback thread, so listener code runs off the main thread.
 */
package com.android.incongress.cd.conference.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownTXTUtil {
    /**
     * Created on the first get call and returned by every later one.
     */
    private static DownTXTUtil downloadUtil;
    public static String pathName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/citLiveConfig/";

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownTXTUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownTXTUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url 下载连接
     * @param destFileName 保存在下载目录中的文件名
     * @param listener 下载监听
     */
    public void download(final String url, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(pathName);

                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status is reported as a failure before the output file is opened,
                    // so an earlier file with the same name is left as it was.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    // Opening the stream truncates any existing file of that name. If mkdirs could
                    // not create the directory, this throws into the catch below.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a percentage of contentLength. For example, 1024 of 4096
                        // bytes gives 25. When the server sends no length, total is -1 and no
                        // progress is reported.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any exception in the try ends here, including one thrown by onDownloading or
                    // onDownloadSuccess, so a listener can receive onDownloadFailed after
                    // onDownloadSuccess.
                    listener.onDownloadFailed(e);
                } finally {
                    // Close errors are ignored because the outcome has already been reported to
                    // the listener.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }


                }
            }
        });
    }




    /**
     * Implemented by callers; all three methods are invoked on OkHttp's callback thread, never on
     * the caller's thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
