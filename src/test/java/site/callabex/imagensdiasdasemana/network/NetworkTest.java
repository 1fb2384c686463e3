package site.callabex.imagensdiasdasemana.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.callabex.imagensdiasdasemana.TestSupport;
import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.domain.WrapObjToNetwork;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void aCategoryTransactionGetsThatCategorysImagesNewestFirst() throws Exception {
        Image image = new Image();
        image.setCat(9);
        JSONArray images = TestSupport.transaction(new WrapObjToNetwork(image, "listarCategoria", true));
        assertEquals(3, images.length());
        for (int i = 0; i < images.length(); i++) {
            JSONObject found = images.getJSONObject(i);
            assertEquals(9, found.getInt("cat"));
            assertTrue(found.getString("Photo").startsWith("http://127.0.0.1:8080/images/"));
            if (i > 0) {
                // Ids strictly decrease along the list, which is what newest first means here.
                assertTrue(images.getJSONObject(i - 1).getInt("id") > found.getInt("id"));
            }
        }
    }

    @Test
    public void aRegisteredClickRaisesThatImagesCounter() throws Exception {
        int before = TestSupport.serverImage(88, 4).getInt("cliqueShare");
        // doInBackground is called directly, so the request finishes on the test thread before the
        // counter is read again.
        new RegisterEvent(RuntimeEnvironment.getApplication(), "share", 4).doInBackground();
        assertEquals(before + 1, TestSupport.serverImage(88, 4).getInt("cliqueShare"));
    }

    @Test
    public void aRejectedOrUnansweredRequestHandsNull() throws Exception {
        // An action the server does not know gets null in doAfter.
        assertNull(TestSupport.transaction(new WrapObjToNetwork(new Image(), "desconhecido", "x")));
        TestSupport.stopServer();
        try {
            Image image = new Image();
            image.setCat(9);
            assertNull(TestSupport.transaction(new WrapObjToNetwork(image, "listarCategoria", true)));
        } finally {
            // Restarted in finally so the tests that run after this one still find the server.
            TestSupport.startServer();
        }
    }
}
