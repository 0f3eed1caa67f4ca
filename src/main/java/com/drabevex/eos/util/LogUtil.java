package com.drabevex.eos.util;

import android.util.Log;

public class LogUtil {

    /**
     * This is public and mutable. Setting it to false silences every level at once.
     */
    public static boolean enabled = true;

    /**
     * A null originator is logged under the tag "null".
     */
    private static String classNameOf(Object object) {
        return object == null ? "null" : object.getClass().getName();
    }

    /**
     * Writes a DEBUG log message.
     *
     * @param object the originator of the message, often the enclosing class
     * @param message the message to be logged
     */
    public static void debug(Object object, String message) {
        // The tag is the fully qualified class name, for example "com.drabevex.eos.util.DiskLruCache".
        if (enabled) {
            debug(classNameOf(object), message);
        }
    }

    /**
     * Writes a DEBUG log message.
     *
     * @param logId the originator of the message, often the enclosing class
     * @param message the message to be logged
     */
    public static void debug(String logId, String message) {
        if (enabled) {
            // String.valueOf turns a null tag or message into "null" before it reaches Log.
            Log.d(String.valueOf(logId), String.valueOf(message));
        }
    }

    /**
     * Writes a WARN log message.
     *
     * @param object the originator of the message, often the enclosing class
     * @param message the message to be logged
     */
    public static void warn(Object object, String message) {
        if (enabled){
            warn(classNameOf(object), message);
        }
    }

    /**
     * Writes a WARN log message.
     *
     * @param logId the originator of the message, often the enclosing class
     * @param message the message to be logged
     */
    public static void warn(String logId, String message) {
        if (enabled){
            Log.w(String.valueOf(logId), String.valueOf(message));
        }
    }

    /**
     * Writes a ERROR log message.
     *
     * @param object the originator of the message, often the enclosing class
     * @param message the message to be logged
     */
    public static void error(Object object, String message) {
        if (enabled){
            error(classNameOf(object), message);
        }
    }

    /**
     * Writes a ERROR log message.
     *
     * @param logId the originator of the message, often the enclosing class
     * @param message the message to be logged
     */
    public static void error(String logId, String message) {
        if (enabled) {
            Log.e(String.valueOf(logId), String.valueOf(message));
        }
    }

}
