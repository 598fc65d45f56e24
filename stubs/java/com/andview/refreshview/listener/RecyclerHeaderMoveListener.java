// Stand-in for the XRefreshView library's header move listener (the library is not served).
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {
    void onStateFinish();

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);
}
