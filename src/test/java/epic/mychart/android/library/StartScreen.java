package epic.mychart.android.library;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.brivitra.patientengagement.authentication.login.models.LoginViewModel;
import com.brivitra.patientengagement.core.model.LiveModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import epic.mychart.android.library.prelogin.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the portal stand-in, then the app from its launcher activity. Prints
 * what the first screen shows and draws it into start-screen.png in the build folder.
 * {@code mvn -B test -Dtest=StartScreen [-Dstart.orgs=lakeside,polder]}: start.orgs are the
 * organizations chosen before (none on a new install). Not a test of the suite (no "Test" name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        AppDriver.startPortal();
        try {
            String orgs = System.getProperty("start.orgs", "");
            if (!orgs.isEmpty()) {
                AppDriver.choose(orgs.split(","));
            }
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            LoginViewModel model = ViewModelProviders.of(activity).get(LoginViewModel.class);
            AppDriver.waitFor(() -> model._loadingStatus != LiveModel.LoadingStatus.LOADING);
            int[] turns = {0};
            AppDriver.waitFor(() -> ++turns[0] > 100);
            View screen = activity.getWindow().getDecorView();
            System.out.println("First screen (" + activity.getClass().getSimpleName() + "): " + AppDriver.texts(screen));
            Intent onTop = shadowOf(activity.getApplication()).peekNextStartedActivity();
            if (onTop != null) {
                System.out.println("It opens on top: " + onTop.getComponent().getClassName());
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn into " + png.getAbsolutePath());
        } finally {
            AppDriver.stopPortal();
        }
    }
}
