package app.messagelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.CaseLanguageRepository;
import app.chat.language.MessageClickListener;
import app.chat.language.SimpleDialogClickListener;
import app.settings.ChatLanguageSettings;
import app.language.LanguageListFragment;
import app.locale.LocaleHelper;
import app.messages.SendMessageFragment;
import n6.SettingsFragment;

import de.pelrivo.globalconnect.dto.domain.DtoMessage;
import de.pelrivo.globalconnect.dto.domain.DtoTemplate;
import de.pelrivo.globalconnect.dto.provider.DtoBaseProvider;
import de.pelrivo.globalconnect.dto.provider.DtoMessageAnswerWithResourceProvider;
import de.pelrivo.globalconnect.dto.provider.DtoMessageProvider;
import de.pelrivo.globalconnect.dto.provider.DtoProviderRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Shows the case's message list. The adapter is built with this fragment, and most list state
 * lives in static fields of MessageListUiProvider, so that state outlives any one instance of this
 * fragment.
 */
public final class MessageListFragment extends androidx.fragment.app.Fragment
        implements MessageListListener {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final MessageListAdapter messageAdapter;
    public final MessageListUiProvider messageStore;
    public BackPressedCallback backCallback;
    /**
     * Cleared in onDestroyView, so cached views never outlast the fragment's view.
     */
    public final LinkedHashMap viewCache;
    /**
     * Set by createImageFile just before the camera is launched, and read back in onActivityResult
     * when the result arrives. It starts as "" rather than null.
     */
    public String imagePath;

    public MessageListFragment() {
        super();
        this.imagePath = "";
        this.messageAdapter = new MessageListAdapter(this);
        this.messageStore = MessageListUiProvider.instance;
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // A new callback is made on every call to onCreate. It holds this fragment, so the back
        // action works on this fragment's manager.
        this.backCallback = new BackPressedCallback(this);
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        /* The expanded form of requireActivity().getOnBackPressedDispatcher().addCallback(this, callback), kept for reference:
        ComponentActivity activity = this.T();
        BackPressedCallback callback = this.backCallback;
        activity.r.a(this, callback);
        */
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(de.pelrivo.globalconnect.R.layout.fragment_message_list, container, false);

        /* The expanded form of setLayoutManager(new LinearLayoutManager(getActivity())), kept for reference:
        this.p();
        ((RecyclerView)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_recycler_view_message_list)).setLayoutManager(new LinearLayoutManager(1));
        */
        ((RecyclerView)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_recycler_view_message_list)).setLayoutManager(new LinearLayoutManager(this.getActivity()));
        ((RecyclerView)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_recycler_view_message_list)).setAdapter(this.messageAdapter);

        Context context;
        if ((context = this.getContext()) != null) {
            Button sendButton = view.findViewById(de.pelrivo.globalconnect.R.id.fragment_send_static_message_send_button);
            Resources localeResources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getCurrentLocale());
            // getLocalizedResources may return null. The button text is then set to null instead
            // of throwing.
            sendButton.setText(localeResources != null ? localeResources.getString(de.pelrivo.globalconnect.R.string.new_message_button) : null);
        }

        // Runs before the click listener is attached. Scrolling happens later, in the fetch
        // callback, not here.
        this.loadMessages();

        ((Button)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_send_static_message_send_button)).setOnClickListener(new MessageClickListener(2, this));
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Context titleContext = this.getContext();
            if (titleContext != null) {
                AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity)activity : null;
                ActionBar supportActionBar = appCompatActivity != null ? appCompatActivity.getSupportActionBar() : null;
                if (supportActionBar != null) {
                    Resources localeResources = LocaleHelper.getLocalizedResources(titleContext, LocaleHelper.getCurrentLocale());
                    supportActionBar.setTitle(localeResources != null ? localeResources.getString(de.pelrivo.globalconnect.R.string.message_overview_navigation_title) : null);
                }
            }

            AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity)activity : null;
            if (appCompatActivity != null) {
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        /* The expanded form of super.onDestroyView(), kept for reference:
        this.P = true;
        */
        this.viewCache.clear();
    }

    /**
     * The home branch calls popBackStack() on the fragment manager twice, the same as
     * BackPressedCallback, and the settings checks below still run after it.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = this.getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }

            fragmentManager = this.getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }

        FragmentActivity activity;
        FragmentTransaction transaction;
        if (item.getItemId() == de.pelrivo.globalconnect.R.id.menu_action_settings) {
            Log.i(MessageListFragment.class.getSimpleName(), "Did tap settings button");
            activity = this.getActivity();
            if (activity != null) {
                SettingsFragment settingsFragment = new SettingsFragment();
                // Assumes the activity is an AppCompatActivity. Any other activity makes this cast
                // throw.
                transaction = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, settingsFragment, null);
                transaction.commit();
            }
        }

        if (item.getItemId() == de.pelrivo.globalconnect.R.id.menu_language_settings) {
            Log.i(MessageListFragment.class.getSimpleName(), "Did tap language button");
            activity = this.getActivity();
            if (activity != null) {
                LanguageListFragment languageFragment = new LanguageListFragment(false, false);
                transaction = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, languageFragment, null);
                transaction.commit();
            }
        }

        // Returns true for every item, including items this method does not handle.
        return true;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem languageItem = menu.findItem(de.pelrivo.globalconnect.R.id.menu_language_settings);
        if (languageItem != null) {
            languageItem.setTitle(ChatLanguageSettings.languageKey);
        }

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(de.pelrivo.globalconnect.R.menu.menu_language_main, menu);
    }

    public final void loadMessages() {
        // Shows an alert when loading fails. On success it refreshes the adapter and scrolls to
        // the message stored in selectedMessageId, or to the bottom.
        final class LoadCallback extends Lambda implements Function1 {

            @Override
            public final Object invoke(Object success) {
                boolean loaded = (Boolean)success;
                MessageListFragment fragment = MessageListFragment.this;
                if (!loaded) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // Throws if the context is gone while an activity is still returned.
                        Context context = Objects.requireNonNull(fragment.getContext());
                        Resources localeResources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getCurrentLocale());
                        String alertMessage = localeResources != null ? localeResources.getString(de.pelrivo.globalconnect.R.string.common_alert_no_internet_message) : null;
                        builder.setMessage(alertMessage);
                        SimpleDialogClickListener okListener = new SimpleDialogClickListener(1);
                        builder.setPositiveButton(android.R.string.ok, okListener);
                        builder.create().show();
                        /* The expanded form of the AlertDialog.Builder calls above, kept for reference:
                        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity);
                        boolean localeEnabled = LocaleHelper.enabled;
                        // Throws if the context is gone while an activity is still returned.
                        Context context = Objects.requireNonNull(fragment.t());
                        Resources localeResources = LocaleHelper.localize(context, LocaleHelper.currentLanguage());
                        String alertMessage = localeResources != null ? localeResources.getString(de.pelrivo.globalconnect.R.string.common_alert_no_internet_message) : null;
                        AlertController.b_2 params = builder.a;
                        params.d = alertMessage;
                        SimpleDialogClickListener okListener = new SimpleDialogClickListener(1);
                        params.f = params.a.getText(android.R.string.ok);
                        params.g = okListener;
                        builder.a().show();
                        */
                    }
                } else {
                    fragment.messageAdapter.refresh();
                    MessageListAdapter recyclerAdapter = fragment.messageAdapter;
                    // With no rows there is nothing to scroll to, so positioning is skipped.
                    if (MessageListUiProvider.messageItems.size() > 0) {
                        String selectedId = MessageListUiProvider.selectedMessageId;
                        int index = 0;
                        // Each message before the selected one counts as 1 row plus its answers.
                        // The selected message adds only its answers. Example: A with 2 answers, B
                        // with 0, then selected C with 1 answer gives 3 + 1 + 1 = 5. An id that is
                        // not found yields the total row count. A first message with no answers
                        // yields 0 and falls through to scroll to bottom.
                        if (selectedId != null) {
                            // count rows (messages plus their answers) up to the selected message
                            for (DtoMessage message : MessageListUiProvider.allMessages) {
                                if (!Objects.equals(message.getId(), selectedId)) {
                                    index++;
                                    index += message.getAnswers().size();
                                    continue;
                                }
                                index += message.getAnswers().size();
                                break;
                            }
                        }
                        // Cleared so that a later load scrolls to the bottom unless a row click
                        // sets the id again.
                        MessageListUiProvider.selectedMessageId = null;
                        int newPositionToScrollTo;
                        if (index != 0) {
                            newPositionToScrollTo = index;
                            Log.i(MessageListAdapter.class.getSimpleName(), "Scroll to index, with scrollindex: " + newPositionToScrollTo);
                        } else {
                            Log.i(MessageListAdapter.class.getSimpleName(), "Scroll to Bottom");
                            // The last row, e.g. 12 items scrolls to 11.
                            newPositionToScrollTo = MessageListUiProvider.messageItems.size() - 1;
                        }

                        recyclerAdapter.messageListListener.onPositionChanged(newPositionToScrollTo);
                    }
                }

                return Unit.INSTANCE;
            }

            LoadCallback() {
                super(1);
            }
        }

        LoadCallback callback = new LoadCallback();
        MessageListUiProvider store = this.messageStore;
        // The shared items are emptied before the fetch, so the list has no rows until the
        // callback fills it.
        MessageListUiProvider.messageItems.clear();
        MessageListUiProvider.reloadRequested = false;
        DtoMessageProvider provider = MessageListUiProvider.messageProvider;
        provider.setCaseId(CaseLanguageRepository.caseId);
        provider.fetchAll(new FetchMessagesCallback(store, callback));
    }

    /**
     * True once something this list sent (a message, a photo answer) has been stored, until the
     * next loadMessages.
     */
    public boolean isReloadRequested() {
        return MessageListUiProvider.reloadRequested;
    }

    @Override
    public final void onReplyClick(String messageId, int index) {
        Log.i(MessageListFragment.class.getSimpleName(), "MessageId is: ".concat(messageId));
        MessageListUiProvider.selectedMessageId = messageId;
        final FragmentActivity activity;
        if ((activity = this.getActivity()) != null) {
            SendMessageFragment sendMessageFragment = new SendMessageFragment();
            FragmentTransaction transaction = ((AppCompatActivity)activity).getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, sendMessageFragment, null);
            transaction.commit();
        }

    }

    @Override
    public final void onPhotoClick(String messageId, int index) {
        MessageListUiProvider.selectedMessageId = messageId;
        DtoMessage message = MessageListUiProvider.findMessageById(messageId);
        File photoFile = null;
        List<DtoTemplate> messageTemplates;
        DtoTemplate template;
        String templateKey;
        if (message != null && (messageTemplates = message.getMessageTemplates()) != null
                && (template = CollectionsKt.firstOrNull(messageTemplates)) != null) {
            templateKey = template.getKey();
        } else {
            // templateKey is null when the message or its template list is missing.
            templateKey = null;
        }
        MessageListUiProvider.templateKey = templateKey;
        final FragmentActivity activity;
        if ((activity = this.getActivity()) != null) {
            /* The expanded form of the permission check and request below, kept for reference:
            if (w.a_2.a(activity, "android.permission.CAMERA") != 0) {
                // Only the permission request is made here. The camera opens on a later long press
                // once access is granted.
                v.c.c(0, activity, new String[]{"android.permission.CAMERA"});
            */
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                // Only the permission request is made here. The camera opens on a later tap of the
                // photo button once access is granted.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 0);
            } else {
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (cameraIntent.resolveActivity(this.getActivity().getPackageManager()) != null) {
                    try {
                        // createImageFile also records imagePath. If it fails, photoFile stays
                        // null and the camera is not started.
                        photoFile = this.createImageFile();
                    } catch (IOException ex) {
                        Log.e(MessageListFragment.class.getSimpleName(), "Error occurred while creating the File, " + ex);
                    }

                    Context context = this.getContext();
                    if (context != null && photoFile != null) {
                        Uri photoURI = getProviderUri(context, Uri.fromFile(photoFile));
                        // The "output" extra makes the camera app write the full image to this
                        // content URI instead of returning a thumbnail.
                        cameraIntent.putExtra("output", photoURI);
                        // Request code 1 must match the check in onActivityResult.
                        this.startActivityForResult(cameraIntent, 1);
                        /* The expanded form of startActivityForResult(cameraIntent, 1), kept for reference:
                        androidx.fragment.app.k_2 host = this.E;
                        if (host == null) {
                            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                        }

                        // Request code 1 must match the check in y.
                        host.J(this, cameraIntent, 1);
                        */
                    }
                }
            }
        }
    }

    @Override
    public final void onPositionChanged(int newPositionToScrollTo) {
        View rootView;
        if ((rootView = this.getView()) != null) {
            RecyclerView recyclerView = (RecyclerView)rootView.findViewById(de.pelrivo.globalconnect.R.id.fragment_recycler_view_message_list);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(newPositionToScrollTo);
            }
        }

    }

    @Override
    public final void onDateShown(String dateString) {
        View rootView;
        TextView dateView = (rootView = this.getView()) != null ? (TextView)rootView.findViewById(de.pelrivo.globalconnect.R.id.fragment_message_list_date_textview) : null;
        if (dateView != null) {
            dateView.setText(dateString);
        }

    }

    /**
     * Handles only request 1 with resultCode RESULT_OK. It rotates the captured photo, queues
     * it as a placeholder message, and uploads it as an answer.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                String imagePath = this.imagePath;
                if (imagePath != null) {
                    File imageFile = new File(imagePath);
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    Context context = this.getContext();
                    Bitmap bitmap = null;
                    if (context != null) {
                        Uri fileUri = Uri.fromFile(imageFile);
                        try {
                            Uri uri = getProviderUri(context, fileUri);
                            if (uri != null) {
                                context.getApplicationContext().getContentResolver().notifyChange(uri, null);
                            }

                            ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
                            // 1 is the default when the orientation tag is missing or unreadable,
                            // and it means no rotation.
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            /* The expanded form of the ExifInterface calls above, kept for reference:
                            l0.a_2 exifInterface = new l0.a_2(imageFile.getAbsolutePath());
                            // 1 is the default when the orientation tag is missing or unreadable,
                            // and it means no rotation.
                            int orientation = 1;
                            l0.a_2.c orientAttribute = exifInterface.e("Orientation");
                            if (orientAttribute != null) {
                                try {
                                    orientation = orientAttribute.f(exifInterface.f);
                                } catch (NumberFormatException e) {
                                    // keep the default orientation
                                }
                            }
                            */

                            float rotation = 0.0F;
                            // EXIF orientation 3 rotates 180, 6 rotates 90 and 8 rotates 270.
                            // Mirrored values get no rotation. Example: 6 turns a 4000x3000 image
                            // into 3000x4000.
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotation = 180.0F;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotation = 270.0F;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotation = 90.0F;
                            }

                            if (rotation != 0.0F) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotation);
                                image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                            }
                        } catch (IOException | IllegalArgumentException e) {
                            Log.e(MessageListFragment.class.getSimpleName(), "Exception: " + e);
                            System.out.println(e);
                        }

                        bitmap = image;
                    }

                    Log.i(MessageListFragment.class.getSimpleName(), String.valueOf(bitmap));
                    MessageListUiProvider.placeholderBitmap = bitmap;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 100 JPEG. These exact bytes are both the upload payload and the hash
                    // input.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    MessageListUiProvider.pendingBytes = byteArray;
                    DtoMessage message = new DtoMessage(null, new ArrayList<>(), "", null, new ArrayList<>(), null, new ArrayList<>(), null, null, null);
                    message.setAnswerResourceData(MessageListUiProvider.pendingBytes);
                    message.setAnswerable(Boolean.FALSE);
                    // Each placeholder gets an id of its own, so a second one is not taken for the first.
                    message.setId("pending-" + MessageListUiProvider.messageItems.size());
                    // pendingIndex is the placeholder's row position before it is appended. Example: 4
                    // rows gives 4.
                    MessageListUiProvider.pendingIndex = MessageListUiProvider.messageItems.size();
                    MessageListUiProvider.allMessages.add(message);
                    MessageListUiProvider.collectMessage(message, false);
                    // No reload until the upload is answered (answerHandler asks for it), so the
                    // placeholder row keeps its index.
                    MessageListUiProvider.reloadRequested = false;
                    // BigInteger drops leading zero digits. Example: a digest whose first byte is
                    // 0x0a prints 31 hex chars and needs one '0' prepended.
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    String hash = new BigInteger(1, md5.digest(byteArray)).toString(16);
                    // left-pad the hex digest with zeros to 32 characters
                    String md5String = StringsKt.padStart(hash, 32, '0');
                    /* The expanded form of StringsKt.padStart(hash, 32, '0'), kept for reference:
                    CharSequence paddedHash;
                    if (32 <= hash.length()) {
                        paddedHash = hash.subSequence(0, hash.length());
                    } else {
                        StringBuilder builder = new StringBuilder(32);
                        int missing = 32 - hash.length();
                        for (int count = 1; count <= missing; count++) {
                            builder.append('0');
                        }
                        builder.append((CharSequence)hash);
                        paddedHash = builder;
                    }
                    String md5String = paddedHash.toString();
                    */
                    Log.i(MessageListFragment.class.getSimpleName(), "MD5 is: " + md5String);
                    MessageListUiProvider.pendingMd5 = md5String;
                }

                // Read outside the imagePath branch, so when imagePath is null the value from the
                // previous capture is used.
                int pendingIndex = MessageListUiProvider.pendingIndex;
                final class IndexCallback extends Lambda implements Function1 {

                    @Override
                    public final Object invoke(Object value) {
                        int index = ((Number)value).intValue();
                        Objects.requireNonNull(MessageListUiProvider.getMessageItem(index));
                        MessageListFragment.this.messageAdapter.answerHandler.onAnswer(index);
                        return Unit.INSTANCE;
                    }

                    IndexCallback() {
                        super(1);
                    }
                }

                IndexCallback callback = new IndexCallback();
                DtoProviderRequest request = new DtoProviderRequest<>(MessageListUiProvider.pendingBytes);
                DtoBaseProvider provider = new DtoMessageAnswerWithResourceProvider();
                provider.setMd5String(MessageListUiProvider.pendingMd5);
                // Both values come from onPhotoClick. A null here throws before any upload
                // starts.
                String referencedMessageId = Objects.requireNonNull(MessageListUiProvider.selectedMessageId);
                String templateKey = Objects.requireNonNull(MessageListUiProvider.templateKey);
                provider.setQueryParams("templateKey=" + templateKey + "&referencedMessageId=" + referencedMessageId);
                // The placeholder index travels through AnswerCallback, and IndexCallback later
                // gets that same index.
                provider.create(request, new AnswerCallback(pendingIndex, callback));
                // Refreshes right away so the placeholder shows before the server responds.
                this.messageAdapter.refresh();
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so checked exceptions such as a missing
            // MD5 algorithm leave onActivityResult without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final File createImageFile() throws IOException {
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        Context context = this.getContext();
        File storageDir = context != null ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        File imageFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        this.imagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    public static Uri getProviderUri(Context ctx, Uri imageUri) {
        File fallback = new File("");
        String path = imageUri.getPath();
        File file = path != null ? new File(path) : fallback;
        // The authority must match the FileProvider declared for the app, and the file must sit
        // under one of its configured paths, or the lookup throws IllegalArgumentException.
        return FileProvider.getUriForFile(ctx, "de.pelrivo.globalconnect.fileprovider", file);
        /* The expanded form of FileProvider.getUriForFile(ctx, "de.pelrivo.globalconnect.fileprovider", file), kept for reference:
        return FileProvider.a(ctx, "de.pelrivo.globalconnect.fileprovider").b(file);
        */
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
