/*
 * Application subclass that publishes itself and a main-thread Handler through static fields,
 * starts the third-party libraries at process start, and builds the app's storage paths.
 * getContext and handler are null until onCreate has run. The path helpers come in two kinds:
 * cache paths under the app's own cache directory, and public Pictures, Movies, Music and
 * Downloads folders with the app name appended, each passed to FileUtils.createFolder before it is
 * returned.
 */
package com.quadevex.lahsd.xiaoriben;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.quadevex.lahsd.xiaoriben.util.FileUtils;
import com.quadevex.lahsd.xiaoriben.util.RxHttpManager;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import tech.oom.idealrecorder.IdealRecorder;

public class App extends Application {

    /**
     * Set in onCreate; static access lets code without a Context reach the application.
     */
    private static App context;
    public static Handler handler;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Tied to the main looper, so runnables posted to it run on the UI thread.
        handler = new Handler(context.getMainLooper());

        XXPermissions.setScopedStorage(true);

        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);
        IdealRecorder.init(this);
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can be
        // loaded by the time the libraries are initialized.
        MultiDex.install(this);//分包
    }

    /**
     * 获取缓存目录
     */
    public String getCachePath() {
        // 外部缓存目录可用时使用外部缓存目录
        File cacheFile = this.getExternalCacheDir();
        // getExternalCacheDir can return null when external storage is unavailable, hence the null
        // check before exists.
        if (cacheFile != null && cacheFile.exists()) {
            return cacheFile.getAbsolutePath();
        }
        // 外部缓存目录不可用时使用手机内部缓存目录
        cacheFile = this.getCacheDir();
        return cacheFile.getAbsolutePath();
    }

    /**
     * 获取缓存目录
     */
    public String getCacheTempPath() {
        File cacheFile = new File(getCachePath() + "/temp");
        if (!cacheFile.exists()) {
            // The result of mkdirs is only printed; the path is returned whether or not creation
            // succeeded.
            boolean b = cacheFile.mkdirs();

            System.out.println("getCacheTempPath: " + b);
        } else {
            if (cacheFile.isFile()) {
                boolean b = cacheFile.mkdirs();
                System.out.println("getCacheTempPath: " + b);
            }
        }
        return cacheFile.getAbsolutePath();
    }

    public String getDatabasePath() {
        // Only builds the string and creates no directory; unlike Context's
        // getDatabasePath(String), it takes no argument.
        return getCachePath() + "/databases";
    }

    /**
     * 获取图片存放位置
     */
    public String getImgPath() {
        // For example, with the app name X this yields the public Pictures directory plus "/X";
        // getImgScanPath adds "/scan" below that.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    public String getImgScanPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name) + "/scan";
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * @return 视频存放位置
     */
    public String getVideoPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * @return 音频存放位置
     */
    public String getAudioPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * @return 华为主题文件存放位置
     */
    public File getHuaweiThemeFile() {
        // Unlike the other public paths, this one starts from the root of external storage and
        // does not include the app name.
        File cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes");
        if (!cacheFile.exists()) {
            boolean b = cacheFile.mkdirs();
            System.out.println("getHuaweiThemeFile: " + b);
        } else {
            if (cacheFile.isFile()) {
                boolean b = cacheFile.mkdirs();
                System.out.println("getHuaweiThemeFile: " + b);
            }
        }
        return cacheFile;
    }

    /**
     * @return 下载存放位置
     */
    public String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

}
