package com.zenbefen.android.factory.utils.share;

import android.os.Bundle;

import java.util.HashMap;

/**
 * One item of the share panel.
 */
public interface IShare {
    // The icon that the caller's map gives for this item's sign, 0 when none.
    default int getIcon(HashMap<String, Integer> shareImgRes) {
        Integer icon = shareImgRes == null ? null : shareImgRes.get(getPlatSign());
        return icon == null ? 0 : icon;
    }

    // A label that replaces the name when non-empty.
    String getFuncName();

    String getName();

    // Shares the bundle's content_url, title, content and picture.
    void send(Bundle bundle);

    String getPlatSign();
}
