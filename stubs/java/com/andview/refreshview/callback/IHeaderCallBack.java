// Stand-in for the XRefreshView library's header callback, in the changed form this project's
// header implements (the library is not served).
package com.andview.refreshview.callback;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

public interface IHeaderCallBack {
    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean hideHeader);

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void hide();

    void show();

    int getHeaderHeight();

    void setRefreshTime(long refreshTime);

    void setHeaderMoveListener(RecyclerHeaderMoveListener listener);
}
