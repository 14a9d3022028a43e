/*
 * Picks a TempImages folder on external storage when its state is "mounted", or otherwise the app
 * cache directory, and creates that directory if it is missing.
 */
package com;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class TempImageDirectory {
    private File cacheDir;

    public TempImageDirectory(Context context) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), "TempImages");
        } else {
            this.cacheDir = context.getCacheDir();
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
    }
}
