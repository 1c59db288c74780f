/*
 * A started service that drives a floating window and keeps a locally cached ad-control
 * configuration current. Each start intent may do two independent things: a "message" extra pushes
 * text into the floating window, and the "service_action_adContorller" action starts a fetch of
 * the configuration on a worker thread. After the fetch, the server result is compared with the
 * cached copy by its dateTime, the stored frequency counters are reset when that value changes,
 * and the new configuration is cached. Separately, isLauncherForeground checks whether a
 * home-screen app is currently in front, using the activityManager field set in onCreate.
 */
package com.company.weishow.floatwindow;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.company.weishow.data.AdControllerParser;
import com.company.weishow.data.CacheStore;
import com.company.weishow.beans.AdControllerBean;
import com.company.weishow.beans.AdControllerChangeBean;
import com.company.weishow.net.HttpClient;
import com.company.weishow.utils.DeviceInfo;
import com.company.weishow.utils.AppInfo;
import com.company.weishow.utils.RequestParam;

import app.net.Servers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class FloatWindowService extends Service{
    private Intent intent;
    private Handler handler = new Handler();
    public static Timer timer;
    boolean serviceRunning = false;
    /**
     * Holds the most recent message text; it stays "test" until an intent carries a "message"
     * extra.
     */
    String message = "test";
    /**
     * Both beans are loaded from the cache on the calling thread, then read and updated by the
     * worker thread started in loadAdController.
     */
    AdControllerBean adController;
    AdControllerChangeBean adControllerChange;
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The pre-21 branch of isTopAppIn reads this field, so onCreate must run before that
        // check.
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Initialising the helper here, with the application context, ensures it is ready before
        // onStartCommand calls update.
        FloatWindowHelper.init(getApplicationContext());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The two checks are independent, so one intent can both update the message and trigger a
        // configuration load.
        if(intent!=null&&intent.hasExtra("message"))
        {
            message = intent.getStringExtra("message");
            FloatWindowHelper.update(true,message);
        }
        if(intent!=null&&!TextUtils.isEmpty(intent.getAction())&&intent.getAction().equals("service_action_adContorller"))
        {
            loadAdController();
        }
        // Keeps whatever restart mode the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }
    private void loadAdController() {
        // The cached state is read before the thread starts, so the worker compares the server
        // result against the cache as it was at call time.
        adController = CacheStore.readAdController(FloatWindowService.this, "cache_adcontroller");
        adControllerChange = CacheStore.readAdControllerChange(FloatWindowService.this, "cache_adcontroller_change");

        // The request runs on a new thread because Android forbids network calls on the main
        // thread; each load call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RequestParam> params = new ArrayList<RequestParam>();
                params.add(new RequestParam("versionName", AppInfo.getVersionName(FloatWindowService.this)));
                params.add(new RequestParam("versionCode", AppInfo.getVersionCode(FloatWindowService.this) + ""));
                params.add(new RequestParam("imei", DeviceInfo.getImei(FloatWindowService.this)));
                params.add(new RequestParam("project", AppInfo.getMetaData(FloatWindowService.this,"UID")));
                params.add(new RequestParam("sdkversion", DeviceInfo.getSdkVersion()));
                params.add(new RequestParam("release", DeviceInfo.getRelease()));
                String json = HttpClient.request(FloatWindowService.this, Servers.url("https://ads.example/advserver/vs.do"), params);
                // This local variable shadows the field, which is why the cached values are always
                // reached through FloatWindowService.this.
                AdControllerBean adController = AdControllerParser.parse(FloatWindowService.this, json);
                // A response that fails to parse or has no switch_video is ignored, and the
                // existing cache stays as it was.
                if (adController != null && adController.switch_video != null) {
                    // On the first fetch there is nothing to compare against, so the result is
                    // stored and the counters are left alone.
                    if (FloatWindowService.this.adController == null) {
                        CacheStore.save(FloatWindowService.this, "cache_adcontroller", adController);
                    } else {
                        // a new configuration resets the ad frequency counters
                        if (!FloatWindowService.this.adController.dateTime.equals(adController.dateTime)) {
                            // If no counter bean was cached, a fresh one is created so the reset
                            // values can be stored.
                            if (FloatWindowService.this.adControllerChange == null) {
                                FloatWindowService.this.adControllerChange = new AdControllerChangeBean();
                            }
                            // Example: cached dateTime "A" and fetched "B" give a change bean
                            // stamped "B" with all four counters at 0.
                            FloatWindowService.this.adControllerChange.dateTime = adController.dateTime;
                            FloatWindowService.this.adControllerChange.collectionAd_frequency = 0;
                            FloatWindowService.this.adControllerChange.playAd_frequency = 0;
                            FloatWindowService.this.adControllerChange.infoAd_frequency = 0;
                            FloatWindowService.this.adControllerChange.splashAd_frequency = 0;
                            CacheStore.save(FloatWindowService.this, "cache_adcontroller_change", FloatWindowService.this.adControllerChange);
                        }
                        // The fetched configuration replaces the cache on every valid response,
                        // whether or not dateTime changed.
                        CacheStore.save(FloatWindowService.this, "cache_adcontroller", adController);
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceRunning = false;
    }




    /**
     * Returns true only when the foreground app belongs to a home-screen package; any exception
     * gives false.
     */
    public boolean isLauncherForeground(){
        try{
            List<String> packages = getHomePackageNames();
            boolean result = isTopAppIn(packages);
            if(result){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Collects the package of every activity that resolves a MAIN/HOME intent, meaning each
     * installed launcher. The list is created before any call that could throw, so an error
     * returns a partial or empty list rather than null.
     */
    private List<String> getHomePackageNames(){
        List<String> packages = null;
        try {
            packages = new ArrayList<String>();
            PackageManager packageManager = this.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
            for(ResolveInfo item : list){
                packages.add(item.activityInfo.packageName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return packages;
    }

    ActivityManager activityManager;

    /**
     * On API 21 and above, the first process marked IMPORTANCE_FOREGROUND is matched by its
     * processName against the home packages. Below 21, the package of the top activity in the most
     * recent task is used instead. Exceptions are swallowed and leave the result false.
     */
    private boolean isTopAppIn(List<String> packages){
        boolean result = false;
        try{
            // With no home packages there is nothing to match, so the system is not queried.
            if(packages == null || packages.size() == 0){
                return result;
            }

            if (Build.VERSION.SDK_INT >= 21){
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
                String appPackage = "com.example.taskapp";
                for (ActivityManager.RunningTaskInfo task :runningTasks){
                    if (task.topActivity.getPackageName().equals(appPackage) || task.baseActivity.getPackageName().equals(appPackage))
                        break;
                }
                List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();

                if(list == null){
                    return result;
                }

                // only the first foreground process is checked
                for(ActivityManager.RunningAppProcessInfo process : list){
                    if(process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                        if(packages.contains(process.processName)){
                            result = true;
                        }
                        break;
                    }
                }
            }else{
                // Requests a single task, the most recent one, whose top activity is the one in
                // front.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                ComponentName componentName = tasks.get(0).topActivity;
                if(packages.contains(componentName.getPackageName())){
                    result = true;
                }
            }

        }catch (Exception e){
        }
        return result;
    }
    public static List<ActivityManager.RunningTaskInfo> runningTasks;
}
