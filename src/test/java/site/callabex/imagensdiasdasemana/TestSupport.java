package site.callabex.imagensdiasdasemana;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in of stubs/server on the port the app's addresses name, and waits. */
public final class TestSupport {
    private static Process server;

    private TestSupport() {
    }

    public static synchronized void startServer() throws Exception {
        if (server != null && server.isAlive()) {
            return;
        }
        server = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", 8080)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline || !server.isAlive()) {
                    throw new IllegalStateException("the server stand-in did not start", e);
                }
                Thread.sleep(50);
            }
        }
    }

    public static synchronized void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
