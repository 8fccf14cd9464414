/*
 * Builds cache file locations under TbsReaderTemp on external storage. Each file is named by
 * Md5Tool.hashKey of its URL plus the URL's extension, so one URL always maps to the same file.
 */
package com.android.incongress.cd.conference.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileTools {
    public static String  pathName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/TbsReaderTemp/";

    /**
     * 获取下载目录
     *
     * @return
     */
    public static File getCacheDir() {
        return new File(pathName);
    }


    /**
     * 获取缓存文件
     * @param url
     * @return
     */
    public static File getCacheFile(String url){
        return new File(pathName + getFileName(url));
    }

    private static String getFileName(String url) {
        return Md5Tool.hashKey(url) + "." + getFileType(url);
    }

    /**
     * The extension is everything after the last dot anywhere in the string, so a/b.pdf gives pdf;
     * with no dot it is empty and the name ends in a bare dot.
     */
    private static String getFileType(String path) {
        String fileType = "";

        if (TextUtils.isEmpty(path)) {
            return fileType;
        }

        int start = path.lastIndexOf('.');
        if (start > -1) {
            fileType = path.substring(start + 1);
        }
        return fileType;
    }

}
