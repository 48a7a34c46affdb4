package com.zenranix.jiakao.android.kemu2;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the stand-in server of stubs/server (ports 80 and 443) before the first test, unless it already runs. */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        if (listening()) {
            return;
        }
        File bin = new File(System.getProperty("java.home"), "bin");
        // Paths are relative, so the run must start in the project root where stubs/server and
        // target/ lie.
        File[] sources = new File("stubs/server").listFiles((dir, name) -> name.endsWith(".java"));
        // Three leading slots hold the javac path, "-d" and the output directory; with 2 sources
        // the array has 5 entries.
        String[] javac = new String[sources.length + 3];
        javac[0] = new File(bin, "javac").getPath();
        javac[1] = "-d";
        javac[2] = "target/stand-in";
        for (int i = 0; i < sources.length; i++) {
            javac[i + 3] = sources[i].getPath();
        }
        // Waits for javac to finish, so a compile error stops the run instead of starting a server
        // from old classes.
        if (new ProcessBuilder(javac).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("the stand-in server does not compile");
        }
        final Process server = new ProcessBuilder(new File(bin, "java").getPath(), "-cp", "target/stand-in", "StandInServer")
                .inheritIO().start();
        // Only a server started here is ended on exit; one found running is left alone.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls at most 300 × 100 ms = 30 s; if the port never opens, the run goes on and the
        // tests fail on their requests.
        for (int i = 0; i < 300 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Ends what an earlier test's start left running: its message check (it sleeps 5 s first) and its
     * notice check (it waits up to 30 s for a fix), and drops what they posted, so that neither
     * lands in this test.
     */
    @Override
    public void testStarted(Description description) throws Exception {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getClass().getName();
            if (name.equals("cn.callalin.android.common.message.MessageCheckThread")
                    || name.equals("cn.callalin.android.common.update.NoticeThread")) {
                // Interrupt, then join, then clear: clearing before the thread has ended would let
                // it post again afterwards.
                t.interrupt();
                t.join();
                Field field = t.getClass().getDeclaredField("handler");
                field.setAccessible(true);
                Object handler = field.get(t); // an android.os.Handler of the test's sandbox
                handler.getClass().getMethod("removeCallbacksAndMessages", Object.class).invoke(handler, (Object) null);
            }
        }
    }

    /** The "METHOD host uri" lines of the requests that the stand-in received on its TLS port. */
    static String tlsRequests() throws Exception {
        File log = new File("target/stand-in-received-tls.log");
        // No log file yet means no TLS request arrived, so the answer is the empty string.
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Any connect failure within 200 ms, refused or timed out, counts as not listening.
     */
    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
