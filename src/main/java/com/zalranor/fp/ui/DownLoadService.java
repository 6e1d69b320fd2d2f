/*
 * Downloads a file from a given URL into a fixed temporary path under the download library's
 * default save root, then asks the system to install it as an APK. A bound client gets a MyBinder
 * from onBind and calls startDownLoad, which runs downLoad. The library's listener callbacks then
 * update the shared progress and isProgress fields, which the binder's getProgress and isRunning
 * read back. While bytes arrive, a progress notification with identifier 4444 is refreshed, and
 * completion or error cancels that same notification.
 */
package com.zalranor.fp.ui;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.util.DebugUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

/**
 * 下载服务
 */
public class DownLoadService extends Service {


    /**
     * Percentage from 0 to 100, written by the download listener and read through the binder;
     * after an error it keeps its last value.
     */
    private int progress = 0;
    /**
     * Becomes true only when the first progress callback arrives, so it stays false while the task
     * is pending or connecting; completion or error sets it back to false.
     */
    private boolean isProgress = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        //返回 MyBinder
        return new MyBinder();
    }

    //通过Binder 透漏startService 接口进行数据的交换
    public interface IMyBinder {
        /*开始 下载*/
        void startDownLoad(String url);

        /*停止 进度*/
        void stopDownLoad();

        /*取消 进度*/
        void cancelDownLoad();

        int getProgress();

        /*进度是否 正在运行*/
        boolean isRunning();

        /*获取是否需要二次更新*/
        boolean isNeedToUpdate();


    }

    /**
     * Binder handed to clients by onBind; each bind creates a new instance, but every instance
     * reads and drives the same fields of this service.
     */
    public class MyBinder extends Binder implements IMyBinder {
        @Override
        public void startDownLoad(String url) {
            downLoad(url);
        }

        @Override
        public void stopDownLoad() {

        }

        @Override
        public void cancelDownLoad() {

        }

        @Override
        public int getProgress() {
            return progress;
        }

        @Override
        public boolean isRunning() {
            return isProgress;
        }

        @Override
        public boolean isNeedToUpdate() {
            return false;
        }

    }


    /**
     * 执行下载
     *
     * @param url_apk
     */
    public void downLoad(String url_apk) {
        //下载路径
        DebugUtil.i("开始执行下载");
        // The target file sits directly in the default save root, so the clearALLDownLoad call
        // below also removes any earlier copy of it before the new task starts.
        final String path = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "tmp1";
        DebugUtil.i(path);
        clearALLDownLoad();
        FileDownloader.getImpl().create(url_apk)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    // Called repeatedly as bytes arrive. The percentage is computed in double so
                    // soFarBytes * 100 cannot overflow int: 512 of 2048 bytes gives 25, and a
                    // total of zero or less gives 0 instead of dividing by zero.
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        //当前下载状态
                        isProgress = true;
                        //软件下载的进度
                        int mProgress = totalBytes > 0 ? (int) ((soFarBytes * 100.0) / totalBytes) : 0;

                        progress = mProgress;

                        DebugUtil.i("soFarBytes : " + soFarBytes + "totalBytes: " + totalBytes);

                        showNT(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Forces the percentage to 100, then clears the notification that showNT
                        // keeps posting under the same identifier, before launching the installer
                        // on the file just written.
                        progress = 100;
                        //修改下载状态
                        isProgress = false;
                        PugNotification.with(FeiPuApp.mContext).cancel(4444);


                        DebugUtil.i("飞铺APP下载完毕,开始安装...");
                        //apk安装方式
                        Intent intent = new Intent();
                        //执行动作
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        //执行的数据类型
                        intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
                        // The data URI is built from the same path given to setPath.
                        // FLAG_ACTIVITY_NEW_TASK, added above, is needed because this starts an
                        // activity from a Service context rather than from an activity.
                        startActivity(intent);

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    // Only clears the running flag and removes the progress notification; progress
                    // keeps its last percentage.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        //修改下载状态
                        isProgress = false;
                        PugNotification.with(FeiPuApp.mContext).cancel(4444);
                        DebugUtil.i("下载失败: " + e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();

    }

    /**
     * 清除下载目录下所有文件
     */
    public void clearALLDownLoad() {
        // If the library's default save root is missing or is not a directory, nothing is deleted;
        // otherwise each direct entry is deleted and logged, and the result of delete is not
        // checked.
        File downLoadPath = new File(FileDownloadUtils.getDefaultSaveRootPath());
        //目录不存在
        if (!downLoadPath.exists()) {
            DebugUtil.i(String.format("check file files not exists %s", downLoadPath.getAbsolutePath()));
        }
        //不是目录
        else if (!downLoadPath.isDirectory()) {
            DebugUtil.i(String.format("check file files not directory %s", downLoadPath.getAbsolutePath()));
        }
        //是目录
        else {
            File[] files = downLoadPath.listFiles();
            if (files == null) {
                DebugUtil.i("目录没有文件");
            } else {
                for (File file : files) {
                    file.delete();
                    DebugUtil.i("删除文件:" + file.getName());
                }
            }

        }
    }

    /**
     * Posts or refreshes the progress notification under identifier 4444, so each call replaces
     * the previous one. For 512 of 2048 bytes the fraction is 0.25 and the title shows 25%, while
     * the bar itself gets the raw byte counts.
     */
    private void showNT(int soFarBytes, int totalBytes) {
        float progress = totalBytes > 0 ? (float) soFarBytes / totalBytes : 0;
        PugNotification.with(FeiPuApp.mContext)
                .load()
                .title("下载 " + ((int) (progress * 100)) + "% ")
                .smallIcon(R.mipmap.ic_launcher)
                .identifier(4444)
                .progress()
                .value(soFarBytes, totalBytes, false)
                .build();
    }
}
