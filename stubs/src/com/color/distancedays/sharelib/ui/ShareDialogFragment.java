// Stand-in for the share library's ShareDialogFragment (com.color.distancedays.sharelib): a dialog listing the share
// choices; a choice only closes it (no share SDK behind it).
package com.color.distancedays.sharelib.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ShareDialogFragment extends DialogFragment {

    public static final String[] CHOICES = {"微信好友", "朋友圈", "QQ", "QQ空间"};

    public static ShareDialogFragment newInstance(int type, String title, String content, String url) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setItems(CHOICES, (dialog, which) -> dismiss())
                .create();
    }
}
