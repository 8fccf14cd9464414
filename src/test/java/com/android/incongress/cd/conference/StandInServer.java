/*
 * Runs one local HTTP server process that the app's requests reach, sharing a data folder with it,
 * and pumps the main looper while tests wait for callbacks. Tests write response files with
 * write() before the app fetches them, and read() returns what the server side stored. start()
 * first probes the port, so repeated calls within one JVM start only one process.
 */
package com.android.incongress.cd.conference;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Test helper: runs stubs/ConferenceServer.java once per test JVM on 127.0.0.1:80 over
 * target/stub-data, and waits on the main looper for the app's callbacks.
 */
public class StandInServer {
    /**
     * Made absolute so the path passed to the server process names the same folder the tests write
     * to.
     */
    public static final File DATA = new File("target/stub-data").getAbsoluteFile();

    public static void start() throws Exception {
        start(DATA);
    }

    /**
     * Synchronized so two callers cannot both find the port free and start two processes.
     */
    public static synchronized void start(File data) throws Exception {
        data.mkdirs();
        // A successful connection means something is already listening, so nothing is started; any
        // exception means the port is free.
        try (Socket ignored = new Socket("127.0.0.1", 80)) {
            return;
        } catch (Exception notRunning) {
            // started below
        }
        // Error output is merged into standard output so the read loop below shows startup
        // failures too.
        final Process p = new ProcessBuilder("java", "stubs/ConferenceServer.java", data.getPath(), "80").redirectErrorStream(true).start();
        // The shutdown hook kills the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String line;
        // Blocks until the server prints a line containing "listening", echoing earlier lines. If
        // the process exits first, readLine returns null and the loop just ends.
        while ((line = out.readLine()) != null && !line.contains("listening")) {
            System.out.println(line);
        }
    }

    /**
     * Creates missing parent folders and overwrites any existing file.
     */
    public static void write(String name, String content) throws Exception {
        File f = new File(DATA, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    public static String read(String name) throws Exception {
        File f = new File(DATA, name);
        // A missing file reads as an empty string rather than an error.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, and each 20 ms sleep gives network threads
        // time to deliver. After ten seconds an AssertionError fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
