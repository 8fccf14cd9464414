/*
 * Wraps a DiskLruCache of up to 10 MB in the app's cache folder, storing one string per key under
 * the key's MD5 name. The constructor opens the cache, and get and put hash the key the same way,
 * so one key always maps to one entry. If opening fails the field stays null. Both methods then
 * end in the caught NullPointerException: reads give null and writes are only logged.
 */
package com.android.incongress.cd.conference.utils.cache;

import android.content.Context;

import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.utils.Md5Tool;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Strings cached on disk in the app's cache folder under name, one file per key.
 */
public class DiskLruCacheUtil {
    private static final long MAX_SIZE = 10 * 1024 * 1024;
    private DiskLruCache mDiskLruCache;

    public DiskLruCacheUtil(Context context, String name) {
        try {
            // App version 1 with one value per entry, so value index 0 is the only slot used
            // below.
            mDiskLruCache = DiskLruCache.open(new File(context.getCacheDir(), name), 1, 1, MAX_SIZE);
        } catch (IOException e) {
            LogUtils.println("DiskLruCache open failed: " + e);
        }
    }

    /**
     * The cached string, null when there is none.
     */
    public String getStringCache(String key) {
        try {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(Md5Tool.hashKey(key));
            // A key that was never stored gives a null snapshot, which is returned as null.
            return snapshot == null ? null : snapshot.getString(0);
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    public void putStringCache(String key, String value) {
        try {
            // edit gives null while another editor holds the same key. The NullPointerException
            // catch turns that into a logged failed write.
            DiskLruCache.Editor editor = mDiskLruCache.edit(Md5Tool.hashKey(key));
            editor.set(0, value);
            editor.commit();
            // flush writes the journal at once, so the committed entry is recorded on disk before
            // the method returns.
            mDiskLruCache.flush();
        } catch (IOException | NullPointerException e) {
            LogUtils.println("DiskLruCache write failed: " + e);
        }
    }
}
