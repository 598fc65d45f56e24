package com.zenbefen.android.factory;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * An optional analytics module put on the test class path under its looked-up name.
 */
public class MAgentUtils {
    public static final List<String> calls = new ArrayList<>();

    public static void onResumeMAgent(Context context) {
        calls.add("resume");
    }

    public static void onEventMAgent(Context context, String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("no name");
        }
        calls.add(name + "=" + value);
    }
}
