// Stands in for the Weibo SDK's ARM-only native library (sharewind) under Robolectric.
package com.zenbefen.android.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.weibo.ssosdk.WeiboSsoSdk")
public class ShadowWeiboSsoSdk {
    /**
     * The empty body means the SDK class's own static initializer never runs under Robolectric.
     */
    @Implementation
    protected static void __staticInitializer__() {}
}
