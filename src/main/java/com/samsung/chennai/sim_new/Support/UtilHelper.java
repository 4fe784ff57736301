package com.samsung.chennai.sim_new.Support;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Class to include the common methods used in the project
 */

public class UtilHelper {

    Context context;

    public UtilHelper(Context mContext) {
        this.context = mContext;
    }


    /*To display the messages in the logs - Debug*/
    public void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /*To display the messages in the logs - Warnings */
    public void showWarn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    /* To Display Short Inline Toast*/
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /* Method To Display Long Inline Toast*/
    public void showLongToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


}
