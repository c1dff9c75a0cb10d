/*
 * Installs itself as the process-wide default uncaught-exception handler. When a thread dies, it
 * writes the stack trace to a log file and then passes the exception to the handler that was in
 * place before init.
 */
package com.mz.djt.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/** Writes an uncaught exception to a file under FileUtil.PATH_APP_Crash, then lets the default handler run. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefault;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // A repeated init skips this step; otherwise mDefault would become this handler and it
        // would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        File dir = new File(FileUtil.PATH_APP_Crash);
        dir.mkdirs();
        // Each crash gets its own file, named from the current millis, and try-with-resources
        // closes the writer even when printing fails.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            e.printStackTrace(out);
        } catch (Exception ignored) {
            // nothing more to do while crashing
        }
        if (mDefault != null) {
            mDefault.uncaughtException(thread, e);
        }
    }
}
