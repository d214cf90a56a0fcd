/*
 * Sets up process-wide state when the app starts: it keeps itself in a static field, sets isFirst,
 * configures the shared ImageLoader singleton and builds one DisplayImageOptions that other code
 * reads from the static options field. The image loader gets a memory cache sized from the
 * device's memory class, a disk cache in the app cache directory and download timeouts of 5 s to
 * connect and 30 s to read. The token, search model and city list are plain static holders with
 * get/set pairs that nothing here fills, so each stays null until some caller sets it. Image
 * display must wait for onCreate, because the loader is initialised and the options are built only
 * there.
 */
package com.obnotia.businesstrips.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.basedata.City;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

/**
 * 程序入口
 */
public class BusinessTripApplication extends Application {
    /**
     * Assigned in onCreate, so getAplication returns null if called before the application object
     * is created.
     */
    private static BusinessTripApplication application;
    /**
     * Set to true on every process start; nothing in this class sets it back to false.
     */
    public static boolean isFirst;
    public static String token;
    /**
     * Null until the end of onCreate; uses one placeholder for loading, empty URI and failure, and
     * caches on disk but not in memory.
     */
    public static DisplayImageOptions options;//图片加载配置

    public static BusinessTripApplication getAplication(){
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isFirst=true;
        application=this;

        //计算内存缓存大小并获取缓存目录
        int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass gives megabytes, so this is half of it in bytes: a memory class of 64
        // gives 1024*1024*64/2 = 33,554,432 bytes (32 MB) for the LRU cache.
        final int cacheSize = 1024 * 1024 * memClass / 2;
        File cacheDir = StorageUtils.getCacheDirectory(this);

        //配置图片加载的配置信息
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                //设置内存缓存中的图片的最大尺寸
                .memoryCacheExtraOptions(480, 640)
                //设置线程池数目
                .threadPoolSize(3)
                //设置线程优先级
                .threadPriority(3)
                //设置工作队列的类型
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                //禁用缓存中多张照片的尺寸
                .denyCacheImageMultipleSizesInMemory()
                //设置在磁盘上缓存数据的最大文件数目
                .discCacheFileCount(10)
                //禁止缓存内存中多个图片的大小
                .denyCacheImageMultipleSizesInMemory()
                //LRU -Least recently used 最近最小使用算法
                .memoryCache(new LruMemoryCache(cacheSize))
                //设置磁盘缓存空间
                .diskCache(new UnlimitedDiscCache(cacheDir))
                //设置超时连接时间等图片下载器管理
                .imageDownloader(new BaseImageDownloader(this, 5*1000, 30*1000))
                .writeDebugLogs() //写入调试日志
                .build();
        // ImageLoader is a singleton, so this configuration applies to every display call in the
        // process and has to be set before the first one.
        ImageLoader.getInstance().init(config);
        //设置渲染图片的显示选项
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.searchlist_small) //设置正在加载占位图片
                .resetViewBeforeLoading(true)  //设置loading之前重置view
                .showImageForEmptyUri(R.drawable.searchlist_small)  //设置为空的图片
                .showImageOnFail(R.drawable.searchlist_small)        //设置加载错误显示图片
                .cacheInMemory(false) //不在内存中缓存
                .cacheOnDisk(true) // 缓存在外部存储上
                .considerExifParams(false)  //不考虑EXIF
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //设置从大图中取小图方式
                .bitmapConfig(Bitmap.Config.ARGB_8888)  //设置bitmap格式
                .displayer(new FadeInBitmapDisplayer(300))  //设置渲染之后图片进行回调，动画效果
                .handler(new Handler()) //设置handler
                .build();
    }

    /**
     * The token is static, so every screen shares one value until setToken replaces it.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        BusinessTripApplication.token = token;
    }

    /**
     * Shared search state held in a static field; it is null until set and is gone after a process
     * restart.
     */
    private static SearchModel msSearchModel;

    /**
     * The city list is set from outside and held only in memory; it is null until setCitylist is
     * called.
     */
    private static List<City> citylist;// 城市数据

    public static SearchModel getMsSearchModel() {
        return msSearchModel;
    }

    public static void setMsSearchModel(SearchModel msSearchModel) {
        BusinessTripApplication.msSearchModel = msSearchModel;
    }

    public static List<City> getCitylist() {
        return citylist;
    }

    public static void setCitylist(List<City> citylist) {
        BusinessTripApplication.citylist = citylist;
    }

}
