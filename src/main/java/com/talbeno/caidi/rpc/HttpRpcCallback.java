/*
 * Receives an RPCResponse, logs it, and runs two overridable hooks. The first hook runs at once on
 * the calling thread. The second is posted to the activity's UI thread. Both hooks do nothing by
 * default.
 */
package com.talbeno.caidi.rpc;

import android.app.Activity;
import android.util.Log;

public abstract class HttpRpcCallback {
    private static String TAG = HttpRpcCallback.class.getSimpleName();
    private Activity mActivity;

    public HttpRpcCallback(Activity activity) {
        super();
        mActivity = activity;
    }

    public Activity getUIActivity() {
        return mActivity;
    }

    public void run(final RPCResponse response) {
        Log.d(
                TAG,
                "Recv RPC Code: " + response.getResultCode() + ", Message:"
                        + response.getResultMessage() + ", Seq:"
                        + response.getSequence());

        this.runOnNonUiThread(response);
        // The UI hook is skipped entirely when there is no activity or it is finishing, so
        // subclasses must not depend on it running.
        if (mActivity != null && !mActivity.isFinishing())
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(response);
                }
            });
    }

    protected void runOnNonUiThread(final RPCResponse response) {
    }

    protected void runOnUiThread(final RPCResponse response) {
    }
}
