/*
 * Shows a permission request dialog whose text ends in a tappable privacy policy link, and reports
 * the user's choice through a callback.
 */
package com.zenbefen.android.factory.util.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

public class PermissionBaseUtil {

    /**
     * A dialog telling that the app asks for the permission of the given type, with the privacy
     * link of the given version; its buttons call confirm() and cancle().
     */
    public static void showPermissionPrivacy(Context context, String url, float version, String type,
                                             final PermissionCallbck callback) {
        // The type "location" is shown as its Chinese label; any other type is shown as it is.
        String permission = "location".equals(type) ? "位置" : type;
        String link = "《隐私政策》V" + version;
        SpannableString message = new SpannableString("应用申请获取" + permission + "权限，详情请阅读" + link);
        // The link is the last part of the message, so the span covers its final link.length()
        // characters: for version 2.0f the link "《隐私政策》V2.0" has 10 characters.
        message.setSpan(new URLSpan(url), message.length() - link.length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons can,
        // each firing its own callback.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancle();
                    }
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface PermissionCallbck {
        void confirm();

        void cancle();
    }
}
