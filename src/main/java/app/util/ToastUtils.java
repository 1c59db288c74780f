package app.util;

import android.widget.Toast;

import com.android.reward.util.ConfigInit;

/**
 * Short toasts through the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(ConfigInit.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
