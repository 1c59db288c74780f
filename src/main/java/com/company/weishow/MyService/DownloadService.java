/*
 * Starts an upgrade download from a serialized UpInfo, records its upgrade id, and hands the
 * download to UpgradeManager with a callback that reports back. The finished callback also
 * launches installation of the file at the returned local path. The finished and failed callbacks
 * both clear the recorded id and call stopSelf for the start that began them. pendingUpgrades is
 * public static state, so the id can be read outside the service while the download runs;
 * clearUpgradeId empties it and also runs from onDestroy.
 */
package com.company.weishow.MyService;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import alroto.younearme.videoshow.R;

import com.company.weishow.utils.AppInfo;
import com.ralterix.library.UpgradeManager;
import com.ralterix.library.callback.DownloadCallback;
import com.ralterix.library.model.PluginBean;
import com.ralterix.library.model.UpInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Started service that downloads the upgrade described by the "UpInfo" extra and reports on it
 * with broadcasts. A finishedAction intent carries "progress" 100, an updateAction intent carries
 * the latest value, and failAction carries no extra. A finished or failed download stops the
 * service.
 */
public class DownloadService extends Service {

    public static final String startAction = "ACTION_START" ;
    public static final String stopAction = "ACTION_STOP" ;
    public static final String updateAction = "ACTION_UPDATE";
    public static final String finishedAction = "ACTION_FINISHED" ;
    public static final String failAction = "ACTION_FAIL" ;
    private static  String upInfoKey ="UpInfo";
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one entry, because every put and remove uses upgradeIdKey; a second start
     * overwrites the id recorded by the first.
     */
    public static Map<String, String> pendingUpgrades = new LinkedHashMap<>();
    public static String upgradeIdKey = "Upgrade_id";

    @Override
    public IBinder onBind(Intent intent) {
        return null ;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, such as a sticky restart delivers, or one without the UpInfo extra starts
        // nothing and falls through to the default return.
        if (intent != null && intent.hasExtra(upInfoKey)) {
            try{
                // A null or non-UpInfo extra throws here or at getUpgrade_id, and the catch below
                // swallows it, so no download starts and nothing is broadcast.
                UpInfo  upInfo = (UpInfo)intent.getSerializableExtra(upInfoKey);
                pendingUpgrades.put(upgradeIdKey, "" + upInfo.getUpgrade_id());
                UpgradeManager.getInstance().download(0, upInfo, new DownloadCallback() {
                    @Override
                    public void onDownloadFinished(int type, int code, String localPath, PluginBean plugin) {
                        Intent broadcast = new Intent(finishedAction) ;
                        broadcast.putExtra("progress" , 100) ;
                        sendBroadcast(broadcast) ;
                        clearUpgradeId();
                        // 安装下载好的apk
                        AppInfo.installApk(DownloadService.this, localPath);
                        // stopSelf(startId) stops the service only when startId is the latest
                        // start request, so a later start keeps it running.
                        stopSelf(startId);
                    }

                    @Override
                    public void onProgress(String url, int bytes, int percent) {
                        Intent broadcast = new Intent(updateAction) ;
                        broadcast.putExtra("progress" , percent) ;
                        sendBroadcast(broadcast) ;
                    }

                    @Override
                    public void onDownloadFailed(int type, String message) {
                        clearUpgradeId();
                        sendBroadcast(new Intent(failAction)) ;
                        stopSelf(startId);
                        // The toast is posted to the main looper so it is shown on the main thread
                        // whatever thread the callback runs on.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast(getString(R.string.download_error));
                            }
                        });
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The base Service implementation returns START_STICKY unless the app targets a very old
        // SDK, so a killed service may be restarted with a null intent, which the check above
        // ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearUpgradeId();
        this.stopSelf() ;
    }
    /**
     * Removes the recorded id if one is present; calling it when none is recorded does nothing.
     */
    public static void clearUpgradeId(){
        try{
            if (pendingUpgrades.containsKey(upgradeIdKey)) {
                pendingUpgrades.remove(upgradeIdKey) ;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
