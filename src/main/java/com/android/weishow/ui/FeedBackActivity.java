/*
 * Collects feedback text and contact info and sends them through ApiManager's feedback service.
 * The send button is disabled while a request runs and is enabled again on failure or error. On
 * success a toast is shown and the activity finishes. The presenter is attached in initView and
 * detached in onDestroy, but sending does not go through it.
 */
package com.android.weishow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import alroto.younearme.videoshow.R;

import com.android.reward.base.BaseActivity;
import com.android.reward.util.ToastUtil;
import com.android.weishow.net.http.BaseResponse;

import app.feedback.FeedbackContract;
import app.feedback.FeedbackPresenter;
import app.net.ApiManager;
import app.net.http.ResponseCallback;

/**
 * Feedback: a contact field, a content field and a send button; the answer of the feedback server is shown as a toast,
 * and a sent feedback closes the screen.
 */
public class FeedBackActivity extends BaseActivity implements FeedbackContract {

    public EditText contactEdit;
    public EditText contentEdit;
    public Button sendButton;
    public FeedbackPresenter presenter = new FeedbackPresenter();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        contactEdit = findViewById(R.id.et_contact);
        contentEdit = findViewById(R.id.et_content);
        sendButton = findViewById(R.id.btn_send);
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        titleView.setText(R.string.feedback_title);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void submit() {
        String content = contentEdit.getText().toString().trim();
        // Only the trimmed content is checked: empty or all-space content stops here with a toast
        // and no request, while the contact field may be empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.feedback_empty);
            return;
        }
        // Disabling the button keeps a second tap from sending the same feedback until a callback
        // enables it again.
        sendButton.setEnabled(false);
        ApiManager.getInstance().getFeedbackService().submitFeedback(contactEdit.getText().toString().trim(), content,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int code) {
                        // A failure that carries only a code is shown with the generic failure
                        // text.
                        failed();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error that comes with a message shows the callback's text instead of
                        // the generic one.
                        sendButton.setEnabled(true);
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showToast(R.string.feedback_success);
                        // Closing the screen ends the flow, so the button is left disabled because
                        // nothing remains to send.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Used by the failure path: enables sending again and shows the generic failure message.
     */
    public void failed() {
        sendButton.setEnabled(true);
        ToastUtil.showToast(R.string.feedback_fail);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
