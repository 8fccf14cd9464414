/*
 * Hosts a TbsReaderView that renders a local document file. show() hands this view to the
 * listener, which finds the file and calls displayFile. The reader is created on the first
 * existing file and kept as the only child for later files. onStopDisplay stops that reader, and
 * does nothing before any file has been shown.
 */
package com.android.incongress.cd.conference.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.incongress.cd.conference.utils.LogUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a document in the document renderer. show() asks the listener for the file, which then
 * calls displayFile.
 */
public class SuperFileView extends FrameLayout {
    private TbsReaderView mReaderView;
    /**
     * Without a listener show() does nothing, so nothing is displayed until displayFile is called
     * directly.
     */
    private OnGetFilePathListener mOnGetFilePathListener;

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView mSuperFileView);
    }

    public SuperFileView(Context context) {
        super(context);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        if (file == null || !file.exists()) {
            // A null or missing file is only logged. No reader is created, so the view stays
            // empty.
            LogUtils.println("文件不存在: " + file);
            return;
        }
        if (mReaderView == null) {
            // Created once and added to fill the frame, so later calls reuse it and it is always
            // child 0.
            mReaderView = new TbsReaderView(getContext());
            addView(mReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mReaderView.openFile(file);
    }

    public void onStopDisplay() {
        if (mReaderView != null) {
            mReaderView.onStop();
        }
    }
}
