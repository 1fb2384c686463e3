/*
 * Test helpers that share one python3 server process across tests and drive the app's networking
 * to completion. startServer launches the script and probes port 8080 until it accepts
 * connections, and stopServer kills it and waits for it to exit. transaction runs a Transaction
 * through NetworkConnection and pumps the main looper with waitFor until doAfter has fired.
 * serverImage uses transaction to fetch one image from a category list.
 */
package site.callabex.imagensdiasdasemana;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.domain.WrapObjToNetwork;
import site.callabex.imagensdiasdasemana.network.NetworkConnection;
import site.callabex.imagensdiasdasemana.network.Transaction;

/** Starts the server stand-in of stubs/server on the port the app's addresses name, and waits. */
public final class TestSupport {
    /**
     * Static so every test class in the JVM reuses the same process; access goes through the
     * synchronized methods.
     */
    private static Process server;

    private TestSupport() {
    }

    public static synchronized void startServer() throws Exception {
        // Calling again while the process is alive does nothing, which lets each test's setup call
        // this.
        if (server != null && server.isAlive()) {
            return;
        }
        server = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Kills the child when the JVM exits, even if no test calls stopServer.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", 8080)) {
                return;
            } catch (IOException e) {
                // Gives up after ten seconds, or at once if the script has exited, instead of
                // probing a port that nothing will open.
                if (System.currentTimeMillis() > deadline || !server.isAlive()) {
                    throw new IllegalStateException("the server stand-in did not start", e);
                }
                Thread.sleep(50);
            }
        }
    }

    /**
     * Must follow startServer; waiting for the exit means the port is closed before the caller
     * goes on.
     */
    public static synchronized void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    /** Runs a Transaction through the app's NetworkConnection and returns what doAfter got. */
    public static JSONArray transaction(WrapObjToNetwork wrap) throws InterruptedException {
        // One-element arrays let the anonymous Transaction write its results, since captured
        // locals must be effectively final; answer stays null when doAfter receives null.
        JSONArray[] answer = new JSONArray[1];
        boolean[] done = new boolean[1];
        new NetworkConnection(RuntimeEnvironment.getApplication()).execute(new Transaction() {
            @Override
            public WrapObjToNetwork doBefore() {
                return wrap;
            }

            @Override
            public void doAfter(JSONArray data) {
                answer[0] = data;
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return answer[0];
    }

    /** The server's image id of category cat, as its list answers it now. */
    public static JSONObject serverImage(int cat, int id) throws Exception {
        Image image = new Image();
        image.setCat(cat);
        JSONArray images = transaction(new WrapObjToNetwork(image, "listarCategoria", true));
        // Linear search by id; an id that is not in the list fails the test with an
        // AssertionError.
        for (int i = 0; i < images.length(); i++) {
            if (images.getJSONObject(i).getInt("id") == id) {
                return images.getJSONObject(i);
            }
        }
        throw new AssertionError("no image " + id);
    }

    /**
     * Runs the main looper, with the clock going on, until the condition holds: for work that other
     * threads hand back (Picasso's dispatcher also waits on the clock).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advances Robolectric's clock by 20 ms and runs due main-thread tasks; the real sleep
            // below then gives background threads time to post more work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
