/*
 * Checks that stagingRequestForUri turns a file URI into a POST to me/staging_resources whose file
 * parameter wraps the resource with its MIME type. An https URI is refused with FacebookException.
 * The first and last arguments are null in both calls, so building the request needs neither of
 * them.
 */
package app.graph.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StagingResourceRequestsTest {

    @Test
    public void fileUriBuildsStagingUploadAndOtherSchemesAreRejected() throws Exception {
        File image = File.createTempFile("cover", ".png");
        GraphRequest request = StagingResourceRequests.stagingRequestForUri(null, Uri.fromFile(image), null);
        assertEquals("me/staging_resources", request.getGraphPath());
        assertEquals(HttpMethod.POST, request.getHttpMethod());
        assertTrue(request.getParameters().get("file") instanceof GraphRequest.ParcelableResourceWithMimeType);

        try {
            StagingResourceRequests.stagingRequestForUri(null, Uri.parse("https://example.com/a.png"), null);
            fail();
        } catch (FacebookException expected) {
        }
    }
}
