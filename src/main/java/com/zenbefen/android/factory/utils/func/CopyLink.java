/*
 * Copies the share bundle's content_url string to the system clipboard as plain text, with the
 * label content_url. Every other method returns a constant, and the public SIGN it reports is the
 * key callers use for this item's icon.
 */
package com.zenbefen.android.factory.utils.func;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.utils.share.IShare;

/**
 * Puts the bundle's content_url on the clipboard.
 */
public class CopyLink implements IShare {
    public static final String SIGN = "CopyLink";
    private final Context context;

    public CopyLink(Context context) {
        this.context = context;
    }

    @Override
    public String getFuncName() {
        // This label is non-empty, so under IShare's rule it is shown in place of getName's.
        return "复制链接";
    }

    @Override
    public String getName() {
        return "链接";
    }

    @Override
    public void send(Bundle bundle) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("content_url", bundle.getString("content_url")));
    }

    @Override
    public String getPlatSign() {
        return SIGN;
    }
}
