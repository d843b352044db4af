/*
 * Appends timestamped text lines to hourly log files in a debug folder on external storage. A
 * lazily made singleton creates the folder once. writeLog then builds the file path from the
 * static fileStartTime, creates the file if absent, appends one line and returns whether it was
 * written. fileStartTime and both date formats are static, so every caller writes to the same
 * current file.
 */
package cn.belnolix.hublink.manager.debug;

import common.util.text.helpers.ComposeLayoutHelper;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;

public class LogWriter {

    public static final String logDir = ComposeLayoutHelper.appendAndBuild(
            new StringBuilder()
                    .append(File.separator)
                    .append(Environment.getExternalStorageDirectory().getPath())
                    .append(File.separator)
                    .append("HubLinkManagerCache")
                    .append(File.separator),
            "XDebug",
            File.separator);

    public static final String logFilePrefix = ComposeLayoutHelper.concat(logDir, "XDebug_");

    public static LogWriter instance;

    // Start time of the current log file
    public static long fileStartTime;

    public static final SimpleDateFormat fileNameFormat =
            new SimpleDateFormat("yyyy_MMdd_HHmm_ss_SSS");

    public static final SimpleDateFormat lineFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    static {
        // Set when the class loads, so the first file is named after that moment rather than after
        // the first write.
        fileStartTime = System.currentTimeMillis();
    }

    public LogWriter() {
        try {
            File file = new File(logDir);
            if (!file.isDirectory() || !file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Built on first call; the second null check inside the lock stops a thread that waited on the
     * lock from creating another instance.
     */
    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }

    public final boolean writeLog(String content) {
        long currentTimeMillis = System.currentTimeMillis();
        // A new log file is started at most once per hour
        if (currentTimeMillis - fileStartTime >= 3600000L) {
            // For example, a file started at 10:00:00.000 keeps receiving lines until
            // 11:00:00.000, when the gap reaches 3,600,000 ms and the start time moves to now.
            fileStartTime = currentTimeMillis;
        }
        StringBuilder builder = new StringBuilder();
        androidx.compose.ui.graphics.d.w(builder, logFilePrefix, "a", "_");
        // The start time, formatted down to milliseconds, names the file, so all lines written
        // within one hour go to one file.
        String filePath = builder
                .append(fileNameFormat.format(Long.valueOf(fileStartTime)))
                .append(".txt")
                .toString();
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
                // If the file cannot be created, nothing is written and the caller gets false.
                return false;
            }
        }
        String str = lineFormat.format(Long.valueOf(System.currentTimeMillis()));
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        FileOutputStream fileOutputStream = null;
        boolean written = false;
        try {
            // The second argument opens the file in append mode, keeping its earlier lines.
            fileOutputStream = new FileOutputStream(file, true);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.append(str + " " + content);
            bufferedWriter.newLine();
            bufferedWriter.flush();
            // Set only after the flush succeeds, so a failure in any step of the write returns
            // false.
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return written;
    }
}
