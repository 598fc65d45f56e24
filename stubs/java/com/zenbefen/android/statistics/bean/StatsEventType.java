// Stand-in for the report sender's event types (its report server can't be had).
package com.zenbefen.android.statistics.bean;

public enum StatsEventType {
    share
}
