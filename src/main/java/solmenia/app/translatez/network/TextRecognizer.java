/*
 * Sends one bitmap as a PNG in a single TEXT_DETECTION request and returns the raw batch response,
 * so callers read the annotations from its first response. A new Vision client is built on each
 * call.
 */
package solmenia.app.translatez.network;

import android.graphics.Bitmap;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

// Recognises the text in a picture through Cloud Vision; the system property translatez.vision
// names the server.
public class TextRecognizer {

    // Blocks until the server answers: call it off the main thread.
    public static BatchAnnotateImagesResponse recognize(Bitmap bitmap) throws IOException {
        // The root URL comes from translatez.vision, or a built-in default when that property is
        // unset.
        Vision vision = new Vision.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(System.getProperty("translatez.vision", "http://127.0.0.1:2738/"))
                .setApplicationName("Translate Z").build();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // encodeContent base64-encodes the PNG bytes into the request.
        AnnotateImageRequest request = new AnnotateImageRequest()
                .setImage(new Image().encodeContent(png.toByteArray()))
                .setFeatures(Collections.singletonList(new Feature().setType("TEXT_DETECTION")));
        BatchAnnotateImagesRequest batch = new BatchAnnotateImagesRequest().setRequests(Collections.singletonList(request));
        return vision.images().annotate(batch).execute();
    }
}
