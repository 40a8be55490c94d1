/*
 * Sends debug and verbose messages to Android Log, tagged with the calling class and prefixed with
 * the calling method and line, both found by walking the current stack trace. The public enabled
 * flag turns both off.
 */
package com.oblatix.jellygallery.flat.util;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LogUtils {
    public static boolean enabled = true;
    private static String className = LogUtils.class.getName();
    private static ArrayList<String> objectMethodNames = new ArrayList<String>();

    static {
        Method methods[] = LogUtils.class.getDeclaredMethods();
        for (int i = 0, ix = methods.length; i < ix; i++) {
            objectMethodNames.add(methods[i].getName());
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            String[] params = buildTagAndMessage(msg);
            Log.d(params[0], params[1]);
        }
    }

    public static void verbose(String msg) {
        if (enabled) {
            String[] params = buildTagAndMessage(msg);
            Log.v(params[0], params[1]);
        }
    }

    // Builds the tag and message from the first stack frame outside this class
    public static String[] buildTagAndMessage(String msg) {
        try {
            Throwable throwable = new Throwable();
            StackTraceElement[] stackTraces = throwable.getStackTrace();

            for (StackTraceElement st : stackTraces) {
                if (!className.equals(st.getClassName())
                        && !objectMethodNames.contains(st.getMethodName())) {
                    int lastSubStringIndex = st.getClassName().lastIndexOf(".") + 1;
                    String tag = "LogUtils--" + st.getClassName()
                            .substring(lastSubStringIndex);
                    String message = st.getMethodName() + "():" + st.getLineNumber() + "->"
                            + msg;
                    return new String[] {tag, message};
                }
            }

        } catch (Exception e) {
        }
        // Used when no frame qualifies or the stack walk throws.
        return new String[] {"universal tag", msg};
    }
}
