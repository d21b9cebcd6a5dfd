package epic.mychart.android.library.attachments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivitra.patientengagement.core.mychartweb.Parameter;

import epic.mychart.android.library.AppDriver;
import epic.mychart.android.library.R;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.customviews.PhotoViewerActivity;
import epic.mychart.android.library.customviews.SingleChoiceSelector;
import epic.mychart.android.library.customviews.VideoPlayerActivity;
import epic.mychart.android.library.utilities.SessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import portal.Portal;

/** The attachment and media jobs, against the portal stand-in with alice signed in. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsAndMediaTest {
    /**
     * Source files the portal serves; saved or opened files are compared with these byte for byte.
     */
    private static final File DOCUMENTS = new File("stubs/portal/data/documents");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept from signIn so tests can build expected URLs from its base URL.
     */
    private Portal portal;

    /** Signs alice in at lakeside, as the login hands her session over. */
    @Before
    public void signIn() throws Exception {
        // The portal must be up before the session is made, as the sign-in goes through it.
        portal = AppDriver.startPortal();
        AppDriver.session("lakeside", "alice", "Lakeside#1");
    }

    @After
    public void stop() {
        // Clears the stored session and stops the portal started in signIn, so each test begins
        // from its own sign-in.
        SessionStore.clear();
        AppDriver.stopPortal();
    }

    /**
     * Polls up to 500 times, each time running the main looper's queued work and then asking the
     * supplier; the first value that is neither null nor Boolean.FALSE is returned, so Boolean
     * suppliers wait for true. Between tries it sleeps 10 ms, letting time pass for work that
     * isn't already queued, so the wait spans at least about 5 seconds before it fails with an
     * AssertionError.
     */
    private static <T> T idleUntil(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing came");
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Builds the parameters a link would carry and starts the activity through create, start and
     * resume.
     */
    private <T extends Activity> T launch(Class<T> type, String dcsId) {
        ArrayList<Parameter> link = new ArrayList<>(Arrays.asList(new Parameter("dcsId", dcsId), new Parameter("org", "lakeside")));
        // Dropping null values lets launch(type, null) send a link with only the org, which the
        // no-id test relies on.
        link.removeIf(parameter -> parameter.getValue() == null);
        return Robolectric.buildActivity(type, new Intent(context, type).putParcelableArrayListExtra("queryparameters", link)).setup().get();
    }

    /** The storage picker the activity started gets a place, which is returned. */
    private File pickPlace(Activity activity, String expectedName) throws Exception {
        // Waits until the activity asks for a result, checks the file name it suggests, then
        // answers RESULT_OK with a file Uri in the app's files folder. The activity writes there,
        // and the returned File lets the caller compare what was written.
        ShadowActivity.IntentForResult picker = idleUntil(shadowOf(activity)::getNextStartedActivityForResult);
        assertEquals(expectedName, picker.intent.getStringExtra(Intent.EXTRA_TITLE));
        File saved = new File(context.getFilesDir(), "picked");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        return saved;
    }

    @Test
    public void aDocumentLinkOpensTheDocumentInItsViewer() throws Exception {
        AttachmentLauncherActivity launcher = launch(AttachmentLauncherActivity.class, "DCS-1001");
        Intent viewer = idleUntil(shadowOf(launcher)::getNextStartedActivity);
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a path to a local file whose bytes must equal photo.png, so the launcher
        // downloaded the document before opening it.
        assertArrayEquals(bytes(new File(DOCUMENTS, "photo.png")), bytes(new File(viewer.getStringExtra(PhotoViewerActivity.KEY_PHOTO_PATH))));
    }

    /** The alert names the brand, which the login stored as the app's name; its button ends the launcher. */
    private void answerLoadFailedAlert(Activity launcher) throws Exception {
        // The latest dialog is awaited because the alert appears only after the failed load comes
        // back.
        AlertDialog alert = (AlertDialog) idleUntil(ShadowDialog::getLatestDialog);
        assertEquals(context.getString(R.string.wp_document_center_load_Failed, context.getString(R.string.app_name)),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Pressing the alert's one answer must finish the launcher; idleUntil waits for
        // isFinishing to turn true.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(launcher::isFinishing));
    }

    @Test
    public void aBadIdShowsTheLoadFailedAlertInBothLaunchers() throws Exception {
        answerLoadFailedAlert(launch(AttachmentLauncherActivity.class, "DCS-404"));
        // The TIFF launcher first offers preview or download; the negative button is download,
        // which tries to load DCS-404.
        TiffLauncherActivity tiff = launch(TiffLauncherActivity.class, "DCS-404");
        ((AlertDialog) idleUntil(ShadowDialog::getLatestDialog)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Forgetting the choice dialog makes the next getLatestDialog wait for the load-failed
        // alert instead of returning the dialog just answered.
        ShadowDialog.reset();
        answerLoadFailedAlert(tiff);
    }

    @Test
    public void aLinkWithoutADocumentIdEndsTheLauncherWithoutLoading() throws Exception {
        AttachmentLauncherActivity launcher = launch(AttachmentLauncherActivity.class, null);
        // The pause lets any load that might have started show itself, so the null checks after it
        // mean nothing happened rather than nothing happened yet.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** The button that reads label; a '+' in the id arrives as a space, as a form-encoded link decodes it. */
    private TiffLauncherActivity chooseInTiffLauncher(int button, int label) throws Exception {
        // The id is given with a space, and the preview link is expected to carry it as
        // "DCS+1004".
        TiffLauncherActivity launcher = launch(TiffLauncherActivity.class, "DCS 1004");
        Button choice = ((AlertDialog) idleUntil(ShadowDialog::getLatestDialog)).getButton(button);
        assertEquals(context.getString(label), choice.getText().toString());
        choice.performClick();
        return launcher;
    }

    @Test
    public void theTiffPreviewOpensTheGenericJumpPageWithThePreviewLink() throws Exception {
        // The positive button is preview: the launcher starts a page and finishes itself.
        TiffLauncherActivity launcher = chooseInTiffLauncher(DialogInterface.BUTTON_POSITIVE, R.string.wp_generic_preview);
        Intent page = idleUntil(shadowOf(launcher)::getNextStartedActivity);
        assertTrue(launcher.isFinishing());
        // The started intent is replayed into a real ComponentActivity, whose first fragment's
        // view is the WebView that received the jump page URL.
        ComponentActivity screen = Robolectric.buildActivity(ComponentActivity.class, page).setup().get();
        WebView webView = (WebView) screen.getSupportFragmentManager().getFragments().get(0).getView();
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // Compared without its query: the jump page lives under the org's path on the portal, and
        // the link to open travels in KEY_GENERIC_LINK.
        assertEquals(portal.getBaseUrl() + "lakeside/GenericMOJump", url.buildUpon().clearQuery().build().toString());
        Uri link = Uri.parse(url.getQueryParameter("KEY_GENERIC_LINK"));
        assertEquals("epichttp://previewtiff", link.buildUpon().clearQuery().build().toString());
        assertEquals("DCS+1004", link.getQueryParameter("dcsId"));
    }

    @Test
    public void theTiffDownloadSavesTheDocumentWhereTheUserPicks() throws Exception {
        // The negative button is download; the picker is offered "referral-scan.tif", not the id,
        // and the saved bytes must equal scan.tif.
        TiffLauncherActivity launcher = chooseInTiffLauncher(DialogInterface.BUTTON_NEGATIVE, R.string.wp_generic_download);
        assertArrayEquals(bytes(new File(DOCUMENTS, "scan.tif")), bytes(pickPlace(launcher, "referral-scan.tif")));
        assertTrue(launcher.isFinishing());
    }

    /**
     * The viewers work on a copy in the cache folder under a new name, so the names they show and
     * suggest come from that copy; REPLACE_EXISTING lets a rerun overwrite a copy left behind.
     */
    private String copyOf(String documentFile, String name) throws Exception {
        File copy = new File(context.getCacheDir(), name);
        Files.copy(new File(DOCUMENTS, documentFile).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy.getPath();
    }

    /**
     * The save item exists only after the toolbar menu is built, so the test waits for findItem to
     * stop returning null before clicking it.
     */
    private void clickSave(Activity viewer) throws Exception {
        Toolbar toolbar = viewer.findViewById(R.id.wp_titled_toolbar);
        assertNotNull(idleUntil(() -> toolbar.getMenu().findItem(R.id.wp_menu_save)));
        shadowOf(viewer).clickMenuItem(R.id.wp_menu_save);
    }

    /** Saves what the viewer shows where the user picks, which is returned. */
    private File save(Activity viewer, String expectedName) throws Exception {
        clickSave(viewer);
        return pickPlace(viewer, expectedName);
    }

    @Test
    public void thePhotoViewerShowsThePictureAndSavesIt() throws Exception {
        Intent intent = PhotoViewerActivity.createDownloadIntent(context, copyOf("photo.png", "knee-photo.png"), true, true, "DCS-1001", "knee-photo.png");
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        // A drawable on the image view shows the picture was decoded from the copied file.
        assertNotNull(((ImageView) viewer.findViewById(R.id.wp_photo_viewer_imageview)).getDrawable());
        // The picker is offered the copy's name, and the saved bytes must equal the original
        // photo.
        assertArrayEquals(bytes(new File(DOCUMENTS, "photo.png")), bytes(save(viewer, "knee-photo.png")));
    }

    @Test
    public void theVideoPlayerPlaysTheFileAndSavesIt() throws Exception {
        String path = copyOf("clip.mp4", "exercise-video.mp4");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                VideoPlayerActivity.createDownloadIntent(context, path, true, true, "DCS-1002")).setup().get();
        // The shadow records the path given to the VideoView and its last playback call; START
        // means playback was started on creation.
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.wp_video_view));
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The title is the file name without its extension: "exercise-video.mp4" shows as
        // "exercise-video".
        assertEquals("exercise-video", player.getTitle().toString());
        assertArrayEquals(bytes(new File(DOCUMENTS, "clip.mp4")), bytes(save(player, "exercise-video.mp4")));
    }

    @Test
    public void savingAVideoWhoseFileIsGoneShowsTheFailureToast() throws Exception {
        // This path is never created, so saving has no file to copy from.
        String path = new File(context.getCacheDir(), "gone-video.mp4").getPath();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                VideoPlayerActivity.createDownloadIntent(context, path, true, true, "DCS-1002")).setup().get();
        clickSave(player);
        // The toast must appear right after the click, with no picker answered.
        assertEquals(context.getString(R.string.wp_file_download_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSingleChoiceSelectorWritesTheChosenItemIntoItsTextView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TextView textView = new TextView(activity);
        // The selector writes its choice into this TextView.
        SingleChoiceSelector<String> selector = new SingleChoiceSelector<>(textView, R.string.wp_generic_preview);
        selector.setItems(Arrays.asList("Morning", "Afternoon"));
        AtomicReference<View> clicked = new AtomicReference<>();
        selector.setItemClickListener(clicked::set);
        selector.showDialog(activity, null);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 must write "Afternoon" as both the text and the content description,
        // pass the TextView to the click listener and record index 1 as selected.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Afternoon", textView.getText().toString());
        assertEquals("Afternoon", textView.getContentDescription().toString());
        assertSame(textView, clicked.get());
        assertEquals(1, selector.getSelectedIndex());
    }
}
