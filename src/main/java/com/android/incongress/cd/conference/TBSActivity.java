/*
 * Shows a single remote PDF inside a SuperFileView, downloading it into a local cache file first
 * when needed. init registers a listener whose callback calls openFile, and openFile either
 * displays the existing cache file or calls requestDownLoadFile. The download runs as an
 * asynchronous OkHttp call, writes the body to the cache file and then posts MSG_OK to the
 * handler, which displays the file held in the downloadedFile field. downloadedFile and
 * mDownloadRetries are shared between the network callbacks and the handler, and onDestroy stops
 * the display.
 */
package com.android.incongress.cd.conference;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.utils.FileTools;
import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.widget.SuperFileView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TBSActivity extends BaseActivity {
    /**
     * This is the only document source; openFile, onFailure and onResponse all pass this same URL
     * to FileTools.getCacheFile.
     */
    private String filePathUrl = "http://app.conference.example/chi2019/files/1591804155370_files1.pdf";

    private SuperFileView mSuperFileView;

    private TextView title_text;

    @Override
    protected void setContentView() {
        setContentView(R.layout.tbs_activity);
    }

    @Override
    protected void initViewsAction() {
        LogUtils.println("filePathUrl=== ? " + filePathUrl);
        init();
    }

    private void init() {
        title_text = (TextView) findViewById(R.id.title_text);
        mSuperFileView = (SuperFileView) findViewById(R.id.mSuperFileView);
        mSuperFileView.setOnGetFilePathListener(new SuperFileView.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView mSuperFileView) {
                // The listener's view argument, not the field, is what openFile displays into.
                openFile(filePathUrl, mSuperFileView);
            }
        });
        mSuperFileView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.println("FileDisplayActivity-->onDestroy");

        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    /**
     * A cache file with non-zero length is displayed directly. A zero-length one is deleted and
     * downloaded again. A missing one starts a download.
     */
    private void openFile(String filePathUrl, SuperFileView mSuperFileView) {
        File cacheFile = FileTools.getCacheFile(filePathUrl);
        if (cacheFile.exists()) {

            if (cacheFile.length() <= 0) {
                LogUtils.println("删除空文件！！");
                cacheFile.delete();
                requestDownLoadFile();
            } else {
                LogUtils.println("如果文件存在" + cacheFile.exists());
                mSuperFileView.displayFile(cacheFile);
            }

        } else {
            requestDownLoadFile();
        }
    }


    private void requestDownLoadFile() {
        // A fresh client and request are built on every call, including each retry from onFailure.
        Request request = new Request.Builder().url(filePathUrl).build();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // The request is issued again, at most MAX_DOWNLOAD_RETRIES times, on a failure that
            // occurs while no cache file exists.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.println("文件下载失败");

                File file = FileTools.getCacheFile(filePathUrl);
                // Short-circuit order matters: the counter is bumped only when no cache file
                // exists, and it is never reset, so with MAX_DOWNLOAD_RETRIES of 3 the values 0, 1
                // and 2 pass and at most three retries follow the first request over the
                // activity's lifetime.
                if (!file.exists() && mDownloadRetries++ < MAX_DOWNLOAD_RETRIES) {
                    LogUtils.println("删除下载失败文件");
                    file.delete();
                    requestDownLoadFile();
                }

            }

            @Override
            public void onResponse(Call call, Response response) {

                LogUtils.println("下载文件-->onResponse");

                //将请求的地址所返回的数据流存入缓存文件
                InputStream is = null;
                byte[] buff = new byte[1024 * 2];
                FileOutputStream cacheOut = null;
                try {
                    ResponseBody body = response.body();
                    is = body.byteStream();
                    // A non-2xx status is turned into an exception so it takes the same catch path
                    // as a network or write error; on the first attempt downloadedFile is still
                    // null at that point, so nothing is deleted.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    //生成目录
                    File dir = FileTools.getCacheDir();
                    if (!dir.exists()) {
                        dir.mkdirs();
                        LogUtils.println("创建缓存目录： " + dir.toString());
                    }

                    downloadedFile = FileTools.getCacheFile(filePathUrl);
                    LogUtils.println("创建缓存文件： " + downloadedFile.toString());

                    if (!downloadedFile.exists()) {
                        downloadedFile.createNewFile();
                    }

                    //开始写文件流
                    cacheOut = new FileOutputStream(downloadedFile);
                    int len;
                    long sum = 0;
                    while ((len = is.read(buff)) != -1) {
                        cacheOut.write(buff, 0, len);
                        sum += len;
                        // Float division avoids truncating to zero; for example 2048 bytes of an
                        // 8192-byte body gives 2048 / 8192 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        LogUtils.println("写入缓存文件" + downloadedFile.getName() + "进度: " + progress);
                        handler.sendMessage(handler.obtainMessage(MSG_DOWNLOADING_PDF, progress));
                    }
                    cacheOut.flush();
                    LogUtils.println("文件下载成功,准备展示文件。");
                    // Sent only after the whole body was written and flushed; on any exception no
                    // message is sent and the partly written cache file is deleted.
                    handler.sendEmptyMessage(MSG_OK);
                } catch (Exception e) {
                    LogUtils.println("文件下载异常 = " + e.toString());
                    if (downloadedFile != null) {
                        downloadedFile.delete();
                    }
                } finally {
                    // Both streams are closed on every path, with close errors ignored so that one
                    // failing close cannot skip the other.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (cacheOut != null) {
                        try {
                            cacheOut.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * Set on the OkHttp callback thread in onResponse and read by the handler when MSG_OK arrives.
     */
    private File downloadedFile;
    private int mDownloadRetries;

    private static final int MAX_DOWNLOAD_RETRIES = 3;

    private static final int MSG_DOWNLOADING_PDF = 0x9;
    private static final int MSG_ERROR_PDF = 0x1002;
    private static final int MSG_OK = 0x1003;

    /**
     * Created during activity construction, so it is tied to that thread's Looper and runs
     * displayFile there instead of on the OkHttp callback thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OK:
                    mSuperFileView.displayFile(downloadedFile);
                    break;
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
