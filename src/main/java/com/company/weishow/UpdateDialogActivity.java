/*
 * Shows a full-screen update dialog that either warns about an update or offers to skip it; on
 * download it starts DownloadService and shows the progress. start packs the UpInfo and the
 * isGoUpdate flag into the Intent, and onCreate reads them before initViews picks the visible
 * layout. initViews registers ActionReceiver for five broadcast actions, and onDestroy unregisters
 * it. The last received progress is kept in a field so onResume can restore the bar after the
 * dialog was in the background.
 */
package com.company.weishow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import alroto.younearme.videoshow.R;

import com.company.weishow.MyService.DownloadService;
import com.company.weishow.utils.AppInfo;
import com.ralterix.library.model.UpInfo;

public class UpdateDialogActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Extra keys shared by start, onCreate and the DownloadService intent built in onClick.
     */
    private static String EXTRA_UP_INFO = "UpInfo";
    private static String EXTRA_IS_GO_UPDATE = "isGoUpdate";
    private boolean goUpdate = false;
    /**
     * Last progress value received by broadcast; it is stored even when the bar is not updated, so
     * onResume can apply it later.
     */
    private int progress = 0;

    private ProgressBar progressBar;
    private ConstraintLayout updateShowLayout;
    private TextView hideTv;
    private ConstraintLayout notUpdateLayout;
    private TextView hideLaterTv;
    private TextView downloadTv;
    private ImageView closeImg;
    private ConstraintLayout warnLayout;

    private ActionReceiver updateReceiver;
    private UpInfo upInfo;

    public static void start(Context context, UpInfo upInfo, boolean isUpdate) {
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra(EXTRA_IS_GO_UPDATE, isUpdate);
        intent.putExtra(EXTRA_UP_INFO, upInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null){
            finish();
        }else {
            // Each extra is read only when present, so a missing one leaves goUpdate false or
            // upInfo null.
            if (getIntent().hasExtra(EXTRA_IS_GO_UPDATE))
                goUpdate = getIntent().getBooleanExtra(EXTRA_IS_GO_UPDATE,false);
            if (getIntent().hasExtra(EXTRA_UP_INFO))
                upInfo = (UpInfo)getIntent().getSerializableExtra(EXTRA_UP_INFO);
        }

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    private void initViews(){
        updateShowLayout = findViewById(R.id.dialog_updateShow_layout);
        progressBar = findViewById(R.id.progressBar);
        hideTv = findViewById(R.id.dialog_update_hide_tv);
        notUpdateLayout = findViewById(R.id.dialog_not_update_layout);
        hideLaterTv = findViewById(R.id.dialog_update_hide_tv1);
        downloadTv = findViewById(R.id.dialog_update_download_tv);
        closeImg = findViewById(R.id.update_close_img);
        warnLayout = findViewById(R.id.dialog_update_warn_layout);

        downloadTv.setOnClickListener(this);
        closeImg.setOnClickListener(this);

        updateReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");
        filter.addAction("ACTION_FINISHED");
        filter.addAction("ACTION_START");
        filter.addAction("ACTION_FAIL");
        filter.addAction("ACTION_STOP");
        // Pairs with unregisterReceiver in onDestroy; broadcasts arrive only while the dialog is
        // alive.
        registerReceiver(updateReceiver,filter);

        // When goUpdate is true, only the warning layout shows; when it is false, only the
        // not-update layout shows. The progress layout stays hidden until download is tapped.
        if (goUpdate){
            warnLayout.setVisibility(View.VISIBLE);
            updateShowLayout.setVisibility(View.GONE);
            notUpdateLayout.setVisibility(View.GONE);
        }else {
            updateShowLayout.setVisibility(View.GONE);
            notUpdateLayout.setVisibility(View.VISIBLE);
            warnLayout.setVisibility(View.GONE);
        }

        hideTv.setOnClickListener(this);
        hideLaterTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_update_hide_tv){
            finish();
        }else if (v.getId() == R.id.dialog_update_hide_tv1){
            finish();
        }else if (v.getId() == R.id.dialog_update_download_tv){
            // Switches to the progress layout and asks DownloadService to start with the same
            // UpInfo; progress then arrives through ActionReceiver.
            warnLayout.setVisibility(View.GONE);
            updateShowLayout.setVisibility(View.VISIBLE);
            notUpdateLayout.setVisibility(View.GONE);
            Intent intent = new Intent(this, DownloadService.class);
            intent.setAction("ACTION_START");
            intent.putExtra(EXTRA_UP_INFO, upInfo);
            context.startService(intent);
        }else if (v.getId() == R.id.update_close_img){
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (updateReceiver != null)
            unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        progressBar.setProgress(progress);
    }

    /**
     * Skips the bar while the dialog is not on top; onResume applies the stored progress later.
     */
    private void updateProgress(boolean isForeground) {
        if (isForeground) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the dialog closes only through its own buttons or a
        // broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不处理触摸事件，不关闭
        return true;
    }

    // ----------------------------------- ActionReceiver --------------------------------
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked on each broadcast, using this activity's class name, to decide whether to
            // update the bar.
            boolean isForeground = AppInfo.isActivityOnTop(UpdateDialogActivity.this,
                    "com.company.weishow.UpdateDialogActivity");

            if ("ACTION_UPDATE".equals(intent.getAction())) {
                // Progress broadcasts without a progress extra are ignored, and a finished
                // broadcast without one does not close the dialog.
                if (intent.hasExtra("progress")) {
                    progress = intent.getIntExtra("progress", 0);
                    updateProgress(isForeground);
                }
            }else if ("ACTION_FINISHED".equals(intent.getAction())){
                if (intent.hasExtra("progress")){
                    progress = intent.getIntExtra("progress", 0);
                    updateProgress(isForeground);
                    finish();
                }
            }else if ("ACTION_FAIL".equals(intent.getAction())){
                // A failure closes the dialog without a message; stop and start broadcasts are
                // received but change nothing.
                finish();
            }else if ("ACTION_STOP".equals(intent.getAction())){

            }else if ("ACTION_START".equals(intent.getAction())){

            }
        }
    }
}
