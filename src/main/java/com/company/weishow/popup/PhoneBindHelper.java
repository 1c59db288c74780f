package com.company.weishow.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import alroto.younearme.videoshow.R;

import com.company.weishow.listener.PhoneBindCallback;

/**
 * Asks for the phone number to bind in a pop-up under the phone row. A mainland mobile number (11 digits from 1)
 * goes to onSuccess as the account id; anything else to onFailure.
 */
public class PhoneBindHelper {
    private final Activity activity;
    private final PhoneBindCallback callback;

    public PhoneBindHelper(Activity activity, PhoneBindCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start(View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_phone_bind, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText phoneEdit = view.findViewById(R.id.phone_bind_edt);
        view.findViewById(R.id.phone_bind_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                String phone = phoneEdit.getText().toString().trim();
                if (phone.matches("1\\d{10}")) {
                    callback.onSuccess(phone);
                } else {
                    callback.onFailure(activity.getString(R.string.phone_bind_invalid));
                }
            }
        });
        popup.showAsDropDown(anchor);
    }
}
