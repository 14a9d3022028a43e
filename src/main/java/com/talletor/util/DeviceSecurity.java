package com.talletor.util;

import android.os.Build;

import java.io.File;

/**
 * Root check run at start-up: a device counts as rooted when its build is signed with test keys
 * or an su binary is present in one of the usual places.
 */
public final class DeviceSecurity {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    private static DeviceSecurity instance;

    public static DeviceSecurity getInstance() {
        if (instance == null) {
            instance = new DeviceSecurity();
        }
        return instance;
    }

    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
