package app.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import androidx.exifinterface.media.ExifInterface;
import de.pelrivo.globalconnect.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoAnswerTest extends MsgStand {

    /** case-1001 with msg-2 as a text message whose template is IMAGE (row 2 gets the photo button). */
    private MessageListFragment openPhotoCase() throws Exception {
        return openList(seed -> seed.getAsJsonObject("messages").getAsJsonArray("case-1001").get(1).getAsJsonObject().remove("resourceLink"));
    }

    /** The camera intent among the started activities (the notification permission request comes first), or null. */
    private ShadowActivity.IntentForResult captureIntent() {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()));
        return next;
    }

    @Test
    public void photoButtonWithoutCameraPermissionAsksForIt() throws Exception {
        openPhotoCase();
        row(2).findViewById(R.id.row_incoming_message_reply_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertNull(captureIntent());
    }

    @Test
    public void photoIsTurnedShownUploadedAndListedAfterReload() throws Exception {
        MessageListFragment list = openPhotoCase();
        System.err.println("T " + System.currentTimeMillis() + " 60");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.err.println("T " + System.currentTimeMillis() + " 62");
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        System.err.println("T " + System.currentTimeMillis() + " 64");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        System.err.println("T " + System.currentTimeMillis() + " 66");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        System.err.println("T " + System.currentTimeMillis() + " 68");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        System.err.println("T " + System.currentTimeMillis() + " 70");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        System.err.println("T " + System.currentTimeMillis() + " 72");
        row(2).findViewById(R.id.row_incoming_message_reply_button).performClick();
        System.err.println("T " + System.currentTimeMillis() + " 74");

        // the camera app: a 40x20 JPEG taken upright (EXIF orientation 6) into the given file
        ShadowActivity.IntentForResult capture = captureIntent();
        System.err.println("T " + System.currentTimeMillis() + " 78");
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.err.println("T " + System.currentTimeMillis() + " 80");
        File shot = File.createTempFile("shot", ".jpg");
        System.err.println("T " + System.currentTimeMillis() + " 82");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        System.err.println("T " + System.currentTimeMillis() + " 84");
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        System.err.println("T " + System.currentTimeMillis() + " 86");
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        System.err.println("T " + System.currentTimeMillis() + " 88");
        exif.saveAttributes();
        System.err.println("T " + System.currentTimeMillis() + " 90");
        // the content URI's file (FileProvider path "Pictures/" of the external files dir)
        Files.copy(shot.toPath(), new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        System.err.println("T " + System.currentTimeMillis() + " 95");

        // turned to 20x40 and shown as the placeholder row at the end
        assertEquals(4, list.messageAdapter.getItemCount());
        System.err.println("T " + System.currentTimeMillis() + " 99");
        assertEquals(2, list.messageAdapter.getItemViewType(3));
        System.err.println("T " + System.currentTimeMillis() + " 101");
        Bitmap shown = ((BitmapDrawable) ((ImageView) row(3).findViewById(R.id.row_incoming_photo_image_view)).getDrawable()).getBitmap();
        System.err.println("T " + System.currentTimeMillis() + " 103");
        assertEquals(20, shown.getWidth());
        System.err.println("T " + System.currentTimeMillis() + " 105");
        assertEquals(40, shown.getHeight());
        System.err.println("T " + System.currentTimeMillis() + " 107");

        // uploaded (the stand-in checks the MD5); once answered the list asks for a reload
        await(list::isReloadRequested);
        System.err.println("T " + System.currentTimeMillis() + " 111");
        assertTrue(stub.requestLog().toString(), stub.requestLog().toString()
                .contains("POST /v1/messages/sendAnswerWithResource?templateKey=send-photo&referencedMessageId=msg-2 -> 201"));
        app.pause().resume();
        System.err.println("T " + System.currentTimeMillis() + " 115");
        await(() -> !list.isReloadRequested() && list.messageAdapter.getItemCount() == 4 && !MessageListUiProvider.getMessageItem(3).pending);
        System.err.println("T " + System.currentTimeMillis() + " 117");
        assertTrue(MessageListUiProvider.getMessageItem(3).templateKey.startsWith(stub.baseUrl() + "/resources/upload-"));
        System.err.println("T " + System.currentTimeMillis() + " 119");
    }
}
