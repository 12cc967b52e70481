/*
 * Static helpers that show two kinds of two-button alert and one loading spinner, keeping the
 * latest alert and the spinner in static fields. showAlert and showAlert10 inflate a layout, wire
 * its buttons to the caller's callback, show the dialog and only then size its window. Each button
 * reports to the callback first and then closes its own dialog. The public dismissAlert closes
 * whatever alert was shown last. The private overload clears that shared field only when it still
 * points at the dialog being closed. showLoadingDialog reuses one progress dialog until
 * dismisLoadingDialog or the back key drops it.
 */
package com.garvavia.network.mywork.untils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.infacet.DialogConfirmCallbackInterface;
import com.garvavia.network.mywork.infacet.DialogConfirmCallbackInterface0;
import com.garvavia.network.mywork.view.CustomProgressDialog;

import java.io.File;

public class DialogUtils {

    /**
     * Last alert shown by either showAlert method; a newer alert overwrites it without closing the
     * older one, and it becomes null once that alert is closed through this class.
     */
    private static Dialog dialog;
    private static TextView tv_message;
    private static TextView tv_title;
    /**
     * Reused while set; the back-key handler and dismisLoadingDialog reset it to null.
     */
    private static CustomProgressDialog progressDialog;
    private static File file;
    private static String urlFile;

    // 两个按钮的对话框
    public static void showAlert(Context context, String message, final DialogConfirmCallbackInterface dialogConfirmCallbackInterface) {
        // Shows a confirm/cancel alert with fixed labels; the callback may be null, in which case
        // both buttons only close the dialog.
        View view = View.inflate(context, R.layout.dialog_confirm_horizon, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(message);
        TextView tv_confirms = view.findViewById(R.id.tv_confirms);
        tv_confirms.setText("确定");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("取消");
        // One-slot holder that lets the listeners, built before the dialog exists, reach their own
        // dialog once create() fills it; unlike the static field, later alerts never overwrite it.
        final Dialog[] shown = new Dialog[1];
        tv_confirms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogConfirmCallbackInterface != null) {
                    dialogConfirmCallbackInterface.dialogConfirm();
                }
                // Closes the alert this button belongs to.
                dismissAlert(shown[0]);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogConfirmCallbackInterface != null) {
                    dialogConfirmCallbackInterface.dialogCanncel();
                }
                dismissAlert(shown[0]);
            }
        });
        builder.setView(view);
        // The same instance goes into the shared field and into this alert's own holder.
        dialog = shown[0] = builder.create();
        dialog.show();
        // 需要设置布局改变的代码要放在dialog.show()之后
        dialog.getWindow().setLayout((int) (DeviceUtils.getScreenHeight(context) * 0.65), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // 两个按钮的对话框2
    public static void showAlert10(Context context, String title, final DialogConfirmCallbackInterface0 dialogConfirmCallbackInterface) {
        // Shows the consent alert: the title comes from the caller, the two bodies are fixed text
        // with the policy name colored, and the alert ignores outside touches and takes 85% of the
        // screen width.
        View view = View.inflate(context, R.layout.dialog_confirm2, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_message1 = view.findViewById(R.id.tv_message1);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        tv_message.setText("用户隐私政策保护\n欢迎您使用晨光资讯\n我们将通过《晨光资讯隐私政策》帮助您了解我们搜集、使用、存储、和共享个人信息的情况，以及您所有的相关权利。\n" +
                "-为了向您提供直播观看、新闻资讯等服务，我们需要搜集您的观看记录、设备信息、操作日志等个人信息；\n" +
                "-您可以在“我的”页面内访问、编辑、删除您的个人信息并管理您的授权；");
        SpannableStringBuilder builder1 = new SpannableStringBuilder(tv_message.getText().toString());
        ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.lan));
        // Colors the span from the phrase's first index to that index plus the phrase length; the
        // -1 check leaves the text unstyled if the phrase is absent.
        int start1 = tv_message.getText().toString().indexOf("晨光资讯隐私政策");
        if (start1 != -1) {
            builder1.setSpan(span1, start1, start1 + "晨光资讯隐私政策".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 设置指定位置颜色
        }
        tv_message.setText(builder1);

        tv_message1.setText("您可以通过阅读《晨光资讯隐私政策》进一步了解详尽信息。如您同意，请点击“同意并继续”，即表示您已阅读完毕并同意《晨光资讯隐私政策》内所有内容，并开始接受我们的服务。");
        SpannableStringBuilder builder88 = new SpannableStringBuilder(tv_message1.getText().toString());
        ForegroundColorSpan span88 = new ForegroundColorSpan(context.getResources().getColor(R.color.lan));
        // indexOf finds only the first occurrence, so in this text, which names the policy twice,
        // only the first mention is colored.
        int start88 = tv_message1.getText().toString().indexOf("晨光资讯隐私政策");
        if (start88 != -1) {
            builder88.setSpan(span88, start88, start88 + "晨光资讯隐私政策".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 设置指定位置颜色
        }
        tv_message1.setText(builder88);
        TextView tv_confirms = view.findViewById(R.id.tv_confirms);
        tv_confirms.setText("暂不使用");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("同意并继续");
        final Dialog[] shown = new Dialog[1];
        tv_confirms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogConfirmCallbackInterface != null) {
                    dialogConfirmCallbackInterface.dialogConfirm();
                }
                dismissAlert(shown[0]);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogConfirmCallbackInterface != null) {
                    dialogConfirmCallbackInterface.dialogCanncel();
                }
                dismissAlert(shown[0]);
            }
        });
        // Tapping either text body calls onClick but, unlike the buttons, leaves the dialog open.
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogConfirmCallbackInterface != null) {
                    dialogConfirmCallbackInterface.onClick();
                }
            }
        });
        tv_message1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogConfirmCallbackInterface != null) {
                    dialogConfirmCallbackInterface.onClick();
                }
            }
        });
        builder.setView(view);
        dialog = shown[0] = builder.create();
        dialog.show();
        // 需要设置布局改变的代码要放在dialog.show()之后
        dialog.getWindow().setLayout((int) (DeviceUtils.getScreenWidth(context) * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        //点击外部不消失
        dialog.setCanceledOnTouchOutside(false);
    }

    //销毁对话框
    public static void dismissAlert() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Closes one specific alert and clears the shared field only if it still refers to that alert.
     * Example: alert A is shown, then B; A's button dismisses A while the field keeps B, so the
     * public dismissAlert can still close B.
     */
    private static void dismissAlert(Dialog own) {
        if (own != null) {
            own.dismiss();
            if (dialog == own) {
                dialog = null;
            }
        }
    }

    //创建ProgressDialog
    public static void showLoadingDialog(Context context, String title, String msg) {
        // msg is applied only when a new dialog is built; a reused instance keeps the message it
        // was created with.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage(msg);
            // Every key is consumed: search does nothing, other keys are ignored, and back closes
            // the dialog and clears the field so the next call creates a fresh one.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        return true;
                    } else {
                        return true;
                    }
                }
            });
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null && !progressDialog.isShowing()) {
            // Shows the existing instance again when it is hidden.
            progressDialog.show();
        }

    }

    //隐藏ProgressDialog
    public static void dismisLoadingDialog() {
        // Clears the field, like the back-key path, so the next call builds a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
