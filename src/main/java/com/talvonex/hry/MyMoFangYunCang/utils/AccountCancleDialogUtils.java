/*
 * Shows a modal message dialog with one confirm control. showDialogForCancel inflates the layout
 * and passes it to configDialogWindow, which shows an AlertDialog, sets its window to three
 * quarters of the screen width and puts the layout in as the window content. The caller then fills
 * in the message and wires the confirm click to close the dialog and notify the listener.
 */
package com.talvonex.hry.MyMoFangYunCang.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvonex.hry.R;

public class AccountCancleDialogUtils {

    /**
     * With a null context this returns without showing anything. The listener may be null, and
     * then the confirm click only dismisses the dialog.
     */
    public static void showDialogForCancel(Context context, String msg , ContinueListener accountCancelListener){
        if(context==null){
            return;
        }
        //获取dialog布局对象
        View dialogView = View.inflate(context, R.layout.mfyc_dialog_view,null);
        // configDialogWindow has already shown the dialog by the time it returns, so the message
        // text and click handler below are set on a visible dialog.
        final Dialog dialog = configDialogWindow(dialogView,context);
        if(dialog==null){
            return;
        }
        // The dialog is non-cancelable, so the back key does not close it and the tv_setting click
        // is the way the code closes it.
        dialog.setCancelable(false);
        ((TextView)dialogView.findViewById(R.id.tv_msg)).setText(msg);
        (dialogView.findViewById(R.id.tv_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                if(accountCancelListener!=null){
                    accountCancelListener.onCancelAgree();
                }
            }
        });
    }
    private static Dialog configDialogWindow(View dialogView , Context context){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() runs AlertDialog's own content setup first, so the setContentView below replaces
        // that default layout rather than being overwritten by it.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //获取屏幕宽高
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics) ;
        int width = metrics.widthPixels;
        //设置0.75倍宽
        params.width = width* 3/4;
        window.setAttributes(params);
        window.setContentView(dialogView);
        return dialog;
    }

    /**
     * The confirm click calls onCancelAgree after the dialog has been dismissed.
     */
    public interface ContinueListener{
        void onCancelAgree();
        void onCancelFail();
    }
}
