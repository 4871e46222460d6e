/*
 * Shows a bottom-anchored keypad dialog that the user cannot cancel, for entering a quantity of at
 * most three digits. The constructor builds the dialog once and routes every click to onClick.
 * showDialog fills the label and number, and stores the position and view the caller passes in.
 * Digit keys then edit the number text in place. The confirm key hands the stored position, the
 * current text and the stored view back to the CallBackListener, if one was set, and dismisses the
 * dialog. The close key dismisses it without calling back.
 */
package com.talbeno.caidi.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.util.CheckUtils;

public class DialogNumber implements OnClickListener {

    private DialogPlus mDialogPlus;

    private TextView mNumber;

    private TextView mName;

    private CallBackListener mCallBackListener;

    /**
     * Opaque value from the caller, kept from showDialog until confirm and returned unchanged in
     * the callback.
     */
    private int mPosition = 0;

    /**
     * The view passed to showDialog, returned unchanged in the callback so the caller can tell
     * which view started the edit.
     */
    private View mView;


    public DialogNumber(Context context) {
        mDialogPlus =
                DialogPlus
                        .newDialog(context)
                        .setContentHolder(new ViewHolder(R.layout.dialog_number))
                        .setCancelable(false)
                        .setGravity(Gravity.BOTTOM)
                        .setOnClickListener(this)
                        .setExpanded(false)
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setInAnimation(R.anim.slide_in_bottom)
                        .setOutAnimation(R.anim.slide_out_bottom)
                        .create();

        // Both text views are looked up once from the dialog_number layout. tv_2 holds the number
        // being typed and tv_1 holds the label.
        mNumber = (TextView) mDialogPlus.findViewById(R.id.tv_2);

        mName = (TextView) mDialogPlus.findViewById(R.id.tv_1);
    }

    public void setCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * An empty number is shown as "0" and an empty name falls back to a fixed label. The position
     * and view are overwritten on every call, so only the latest call's values reach the callback.
     */
    public void showDialog(String name, String number, int position, View view) {
        mDialogPlus.show();
        if (CheckUtils.isNotEmpty(number)) {
            mNumber.setText(number);
        } else {
            mNumber.setText("0");
        }
        if (CheckUtils.isNotEmpty(name)) {
            mName.setText(name);
        } else {
            mName.setText("商品数量");
        }

        mPosition = position;

        mView = view;

        mName.requestFocus();
    }

    public void dismissDialog() {
        mDialogPlus.dismiss();
    }

    @Override
    public void onClick(DialogPlus dialog, View view) {
        // Each digit key follows the same rule. A text of "0" is replaced by the digit, a text
        // shorter than three characters gets the digit appended, and at exactly three characters
        // the text stays as it is and a toast says the quantity cannot exceed 999. For example,
        // "12" plus tv_6 gives "123", and a further tv_4 press only shows the toast.
        switch (view.getId()) {
            // Clear key: resets the number to "0" rather than to empty, so the next digit replaces
            // it.
            case R.id.tv_3:
                mNumber.setText("0");
                break;
            case R.id.tv_4:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("1");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "1");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_5:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("2");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "2");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_6:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("3");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "3");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_7:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("4");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "4");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_8:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("5");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "5");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_9:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("6");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "6");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_10:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("7");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "7");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_11:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("8");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "8");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            case R.id.tv_12:
                if (mNumber.getText().equals("0")) {
                    mNumber.setText("9");
                } else if (mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText().toString() + "9");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            // Close key: dismisses without calling the listener, so the typed value is discarded.
            case R.id.tv_13:
                dialog.dismiss();
                break;
            case R.id.tv_14:
                // The zero key appends only to a non-empty text other than "0" that is shorter
                // than three characters, which keeps leading zeros out. For example, "0" stays "0"
                // and "5" becomes "50".
                if (CheckUtils.isNotEmpty(mNumber.getText().toString()) && !mNumber.getText().equals("0") && mNumber.getText().length() < 3) {
                    mNumber.setText(mNumber.getText() + "0");
                } else if (mNumber.getText().length() == 3) {
                    CaiDiApplication.getInstance().showToast("数量不能大于999");
                }
                break;
            // Confirm key: the number is passed as its text, "0" included. If no listener is set,
            // it only dismisses.
            case R.id.tv_15:
                if (mCallBackListener != null) {
                    mCallBackListener.callBack(mPosition, mNumber.getText().toString(), mView);
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * Receives the confirmed number together with the position and view given to the most recent
     * showDialog call.
     */
    public interface CallBackListener {
        void callBack(int position,String number, View view);
    }
}
