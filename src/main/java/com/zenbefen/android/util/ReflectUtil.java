package com.zenbefen.android.util;

public class ReflectUtil {

    /**
     * Calls a public static method by class name, method name and parameter types. Any failure is
     * logged under ThirdStatisticsTag and gives null.
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            LogUtil.e("ThirdStatisticsTag", e.getMessage());
            return null;
        }
    }
}
