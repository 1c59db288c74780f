package com.android.reward.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.reward.R;
import com.android.reward.view.FlikerProgressBar;

/**
 * ButterKnife-style binder for DownloadAdapter.ViewHolder. The constructor resolves six required
 * views by id and stores them in the holder's fields. A missing view or a type mismatch throws.
 * unbind nulls every field and throws if it is called a second time.
 */
public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DownloadAdapter.ViewHolder target;

  @UiThread
  public DownloadAdapter$ViewHolder_ViewBinding(DownloadAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field names differ from layout ids: iv_icon comes from iv_ic, tv_name from tv_title, tv_des
    // from tv_desc, tv_size from tv_apkSize and flikerProgressBar from text_progress.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'iv_icon'", AppCompatImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_name'", AppCompatTextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_des'", AppCompatTextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_apkSize, "field 'tv_size'", AppCompatTextView.class);
    // The progress bar must be a FlikerProgressBar, since the holder calls its setText,
    // setProgress and toggleStop.
    target.flikerProgressBar = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'flikerProgressBar'", FlikerProgressBar.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding cleared, so a repeated call throws instead of running
    // twice.
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.tv_des = null;
    target.tv_size = null;
    target.flikerProgressBar = null;
    target.btnDownload = null;
  }
}
