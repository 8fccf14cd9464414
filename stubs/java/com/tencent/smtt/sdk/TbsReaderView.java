// Stand-in for the TBS document renderer (a renderer, not rebuilt here): a plain view that takes
// the file to show and shows which file it has open.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {
    private final TextView mName;
    private File mFile;

    public TbsReaderView(Context context) {
        super(context);
        mName = new TextView(context);
        addView(mName);
    }

    public void openFile(File file) {
        mFile = file;
        mName.setText(file.getName());
    }

    public File getOpenedFile() {
        return mFile;
    }

    public void onStop() {
        mFile = null;
        mName.setText("");
    }
}
