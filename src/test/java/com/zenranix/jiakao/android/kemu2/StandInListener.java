package com.zenranix.jiakao.android.kemu2;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts stubs/server/StandInServer.java (ports 80 and 443) before the first test, unless it already runs. */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        if (listening()) {
            return;
        }
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        final Process server = new ProcessBuilder(java, "stubs/server/StandInServer.java")
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
