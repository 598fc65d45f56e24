/*
 * Replaces WXAPIFactory.createWXAPI under Robolectric with a dynamic proxy of IWXAPI. Tests read
 * the static sent list and must clear it themselves, since it outlives each test.
 */
package com.zenbefen.android.factory;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test double for an installed WeChat: the API it creates keeps every request it is sent.
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {
    public static final List<BaseReq> sent = new ArrayList<>();

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Only sendReq is recorded. Every other call is accepted and dropped.
                        if (method.getName().equals("sendReq")) {
                            sent.add((BaseReq) args[0]);
                        }
                        // Methods that return boolean, such as registerApp and sendReq, report
                        // true. Any other method returns null.
                        return method.getReturnType() == boolean.class ? true : null;
                    }
                });
    }
}
