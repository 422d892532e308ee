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
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        row(2).findViewById(R.id.row_incoming_message_reply_button).performClick();

        // the camera app: a 40x20 JPEG taken upright (EXIF orientation 6) into the given file
        ShadowActivity.IntentForResult capture = captureIntent();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("de.pelrivo.globalconnect.fileprovider", output.getAuthority());
        File shot = File.createTempFile("shot", ".jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        ExifInterface exif = new ExifInterface(shot.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // the content URI's file (FileProvider path "Pictures/" of the external files dir)
        Files.copy(shot.toPath(), new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        // turned to 20x40 and shown as the placeholder row at the end
        assertEquals(4, list.messageAdapter.getItemCount());
        assertEquals(2, list.messageAdapter.getItemViewType(3));
        Bitmap shown = ((BitmapDrawable) ((ImageView) row(3).findViewById(R.id.row_incoming_photo_image_view)).getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        // uploaded (the stand-in checks the MD5); once answered the list asks for a reload
        await(list::isReloadRequested);
        assertTrue(stub.requestLog().toString(), stub.requestLog().toString()
                .contains("POST /v1/messages/sendAnswerWithResource?templateKey=send-photo&referencedMessageId=msg-2 -> 201"));
        app.pause().resume();
        await(() -> !list.isReloadRequested() && list.messageAdapter.getItemCount() == 4 && !MessageListUiProvider.getMessageItem(3).pending);
        assertTrue(MessageListUiProvider.getMessageItem(3).resourceLink.startsWith(stub.baseUrl() + "/resources/upload-"));
    }
}
