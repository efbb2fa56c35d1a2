// Stand-in for com.arthenica.ffmpegkit.FFmpegSession (ffmpeg-kit is not served by any registry).
// The session runs the command with a real ffmpeg executable (see FFmpegKitConfig.getFFmpegPath()):
// logs come from ffmpeg's stderr ("-loglevel level+info"), statistics from "-progress pipe:1".
// A SAF parameter (FFmpegKitConfig.getSafParameterForWrite) in the command is written to its cache file, then to its Uri.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives one ffmpeg child process per session: run must finish before complete, which calls the
 * callback and only then releases waitForCompletion, and cancel may come from any thread.
 */
public class FFmpegSession {
    private static final AtomicLong SESSION_ID = new AtomicLong(1);
    // "[libx264 @ 0x55] [info] text" or "[info] text"
    private static final Pattern LOG_LINE = Pattern.compile("^(\\[[^\\]]* @ [^\\]]*\\] )?\\[([a-z]+)\\] (.*)$");

    private final long sessionId;
    private final String command;
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private final List<Log> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Statistics> statistics = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Process process;
    private volatile boolean cancelled;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(String command, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        this.sessionId = SESSION_ID.getAndIncrement();
        this.command = command;
        this.arguments = FFmpegKitConfig.parseArguments(command);
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    public long getSessionId() { return sessionId; }
    public String getCommand() { return command; }
    public String[] getArguments() { return arguments.clone(); }
    public FFmpegSessionCompleteCallback getCompleteCallback() { return completeCallback; }

    // Null while the session runs.
    public ReturnCode getReturnCode() { return returnCode; }

    public boolean isCompleted() { return done.getCount() == 0; }

    public String getFailStackTrace() { return failStackTrace; }

    /**
     * Returns a copy at once, whereas ffmpeg-kit's getAllLogs first waits several seconds for log
     * messages still in transit; getLogs, its non-waiting form there, is the same copy here.
     */
    public List<Log> getAllLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public List<Log> getLogs() { return getAllLogs(); }

    public String getAllLogsAsString() {
        StringBuilder builder = new StringBuilder();
        for (Log log : getAllLogs()) {
            builder.append(log.getMessage());
        }
        return builder.toString();
    }

    public String getLogsAsString() { return getAllLogsAsString(); }

    public String getOutput() { return getAllLogsAsString(); }

    public List<Statistics> getAllStatistics() {
        synchronized (statistics) {
            return new ArrayList<>(statistics);
        }
    }

    public List<Statistics> getStatistics() { return getAllStatistics(); }

    public Statistics getLastReceivedStatistics() {
        synchronized (statistics) {
            return statistics.isEmpty() ? null : statistics.get(statistics.size() - 1);
        }
    }

    // Stand-in only: blocks until the session has completed (and its callback has returned).
    public boolean waitForCompletion(long timeoutMillis) throws InterruptedException {
        return done.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        synchronized (this) {
            cancelled = true;
            Process running = process;
            if (running != null && running.isAlive()) {
                // SIGTERM without closing our pipes, so ffmpeg's last lines are still read; forced after 10 s
                running.toHandle().destroy();
                Thread killer = new Thread(() -> {
                    try {
                        if (!running.waitFor(10, TimeUnit.SECONDS)) {
                            running.destroyForcibly();
                        }
                    } catch (InterruptedException ignored) {
                        running.destroyForcibly();
                    }
                }, "ffmpeg-kill-" + sessionId);
                killer.setDaemon(true);
                killer.start();
            }
        }
    }

    void run() {
        try {
            List<String> cmd = new ArrayList<>();
            cmd.add(FFmpegKitConfig.getFFmpegPath());
            // These options are put ahead of every command, whereas ffmpeg-kit runs the command as
            // given and gets logs and statistics through native callbacks.
            cmd.addAll(Arrays.asList("-nostdin", "-hide_banner", "-loglevel", "level+info", "-nostats", "-progress", "pipe:1"));
            List<FFmpegKitConfig.SafOutput> safOutputs = new ArrayList<>();
            for (String argument : arguments) {
                FFmpegKitConfig.SafOutput saf = FFmpegKitConfig.getSafOutput(argument);
                if (saf != null) {
                    safOutputs.add(saf);
                }
                cmd.add(saf != null ? saf.file.getPath() : argument);
            }
            synchronized (this) {
                if (cancelled) {
                    returnCode = new ReturnCode(ReturnCode.CANCEL);
                    return;
                }
                process = new ProcessBuilder(cmd).start();
            }
            process.getOutputStream().close();
            Thread progressReader = new Thread(this::readProgress, "ffmpeg-progress-" + sessionId);
            progressReader.setDaemon(true);
            progressReader.start();
            try (BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = err.readLine()) != null) {
                    addLog(line);
                }
            }
            int exit = process.waitFor();
            progressReader.join(2000);
            for (FFmpegKitConfig.SafOutput saf : safOutputs) {
                try {
                    saf.save();
                } catch (IOException | RuntimeException e) {
                    // A failed copy to the Uri turns a zero exit into 1; ffmpeg-kit has no such
                    // step, because there ffmpeg writes to the Uri directly.
                    addLog("[error] Error opening output " + saf.uri + ": " + e.getMessage());
                    exit = exit == 0 ? 1 : exit;
                }
            }
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exit);
        } catch (IOException | RuntimeException e) {
            // Keeps only the exception's toString, not the full stack trace that ffmpeg-kit's
            // getFailStackTrace holds.
            failStackTrace = String.valueOf(e);
            addLog("[error] " + e.getMessage());
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : 1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            if (process != null) {
                process.destroy();
            }
            returnCode = new ReturnCode(ReturnCode.CANCEL);
        }
    }

    void complete() {
        try {
            if (completeCallback != null) {
                completeCallback.apply(this);
            }
        } finally {
            done.countDown();
        }
    }

    /**
     * A line whose bracketed prefix is not a level that fromName knows is logged as info and kept
     * unchanged, whereas ffmpeg-kit takes the level from ffmpeg's own log call.
     */
    private void addLog(String line) {
        Matcher matcher = LOG_LINE.matcher(line);
        Level level = null;
        String message = line;
        if (matcher.matches()) {
            level = Level.fromName(matcher.group(2));
            if (level != null) {
                message = (matcher.group(1) == null ? "" : matcher.group(1)) + matcher.group(3);
            }
        }
        if (level == null) {
            level = Level.AV_LOG_INFO;
        }
        Log log = new Log(sessionId, level, message + "\n");
        logs.add(log);
        if (logCallback != null) {
            try {
                logCallback.apply(log);
            } catch (RuntimeException ignored) {
                // a failing callback does not stop the session
            }
        }
    }

    private void readProgress() {
        int frame = 0;
        float fps = 0f;
        float quality = 0f;
        long size = 0L;
        double time = 0.0;
        double bitrate = 0.0;
        double speed = 0.0;
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = out.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                switch (key) {
                    case "frame": frame = (int) parseNumber(value, frame); break;
                    case "fps": fps = (float) parseNumber(value, fps); break;
                    case "total_size": size = (long) parseNumber(value, size); break;
                    case "out_time_us": time = Math.max(0.0, parseNumber(value, time * 1000.0) / 1000.0); break;
                    case "bitrate": bitrate = parseNumber(value.replace("kbits/s", ""), bitrate); break;
                    case "speed": speed = parseNumber(value.replace("x", ""), speed); break;
                    case "progress": {
                        Statistics stats = new Statistics(sessionId, frame, fps, quality, size, time, bitrate, speed);
                        statistics.add(stats);
                        deliver(stats);
                        break;
                    }
                    default:
                        if (key.startsWith("stream_") && key.endsWith("_q")) {
                            quality = (float) parseNumber(value, quality);
                        }
                }
            }
        } catch (IOException ignored) {
            // the process ended
        }
    }

    private void deliver(Statistics stats) {
        try {
            if (statisticsCallback != null) {
                statisticsCallback.apply(stats);
            }
            StatisticsCallback global = FFmpegKitConfig.getStatisticsCallback();
            if (global != null) {
                global.apply(stats);
            }
        } catch (RuntimeException ignored) {
            // a failing callback does not stop the session
        }
    }

    private static double parseNumber(String value, double fallback) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public String toString() {
        return "FFmpegSession{sessionId=" + sessionId + ", command='" + command + "', returnCode=" + returnCode + "}";
    }
}
