// The start command's launcher (README): Robolectric is the app's host here. It starts the lender
// server's stand-in on the proxy port, opens the launcher activity as the system would, and saves a
// picture of that first screen to target/first-screen.png.
package stubs;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LenderServer server = LenderServer.start(Integer.getInteger("http.proxyPort", 18000), Paths.get("stubs/lender-seed.tsv"));
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends AppCompatActivity> activity = Class.forName(launcher.activityInfo.name).asSubclass(AppCompatActivity.class);
            View screen = Robolectric.buildActivity(activity, main).setup().get().getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Opened " + activity.getSimpleName() + "; its first screen is in target/first-screen.png");
        } finally {
            server.stop();
        }
    }
}
