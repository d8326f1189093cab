package solmenia.app.translatez;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// The app's start under Robolectric (start.sh): creates the package's content providers, as Android
// does before the app runs, launches the manifest's launcher activity and writes a picture of its
// first screen to target/main-screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    // Robolectric creates a provider only when it is first asked for: asks for each one once.
    public static void startProviders() throws Exception {
        // The package's own PackageManager entry lists the providers declared in its manifest.
        Application app = RuntimeEnvironment.getApplication();
        // Without GET_PROVIDERS the providers array of the PackageInfo is not filled.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Closing releases only the client; the provider it created stays alive for the rest
            // of the run.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Providers come first, as on a device, so the activity finds them already created.
        startProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first launcher match; the cast holds only while that entry names an Activity
        // subclass.
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        View screen = Robolectric.buildActivity(activity, launcher).setup().get().getWindow().getDecorView();
        // Runs the work posted during setup, so the picture shows the screen after its first
        // layout.
        ShadowLooper.idleMainLooper();
        // Width and height come from the layout at the w411dp-h731dp qualifiers; a zero size would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
