package app.messagelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertController;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.CaseLanguageRepository;
import app.chat.language.MessageClickListener;
import app.chat.language.SimpleDialogClickListener;
import app.chat.settings.ChatLanguageSettings;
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

/**
 * Shows the case's message list. The adapter is built with this fragment, and most list state
 * lives in static fields of MessageListUiProvider, so that state outlives any one instance of this
 * fragment.
 */
public final class MessageListFragment extends androidx.fragment.app.f_2
        implements MessageListListener {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final MessageListAdapter messageAdapter;
    public final MessageListUiProvider messageStore;
    public BackPressedCallback backCallback;
    /**
     * Cleared in D, so cached views never outlast the fragment's view.
     */
    public final LinkedHashMap viewCache;
    /**
     * Set by createImageFile just before the camera is launched, and read back in y when the
     * result arrives. It starts as "" rather than null.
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
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        this.W();
        // A new callback is made on every call to A. It holds this fragment, so the back action
        // works on this fragment's manager.
        this.backCallback = new BackPressedCallback(this);
        ComponentActivity activity = this.T();
        BackPressedCallback callback = this.backCallback;
        activity.r.a(this, callback);
    }

    @Override
    public final View C(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(de.pelrivo.globalconnect.R.layout.fragment_message_list, container, false);

        this.p();
        ((RecyclerView)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_recycler_view_message_list)).setLayoutManager(new LinearLayoutManager(1));
        ((RecyclerView)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_recycler_view_message_list)).setAdapter(this.messageAdapter);

        Context context;
        if ((context = this.t()) != null) {
            Button sendButton = (Button)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_send_static_message_send_button);
            Resources localeResources = LocaleHelper.localize(context, LocaleHelper.currentLanguage());
            // localize may return null. The button text is then set to null instead of throwing.
            sendButton.setText(localeResources != null ? localeResources.getString(de.pelrivo.globalconnect.R.string.new_message_button) : null);
        }

        // Runs before the click listener is attached. Scrolling happens later, in the fetch
        // callback, not here.
        this.loadMessages();

        ((Button)view.findViewById(de.pelrivo.globalconnect.R.id.fragment_send_static_message_send_button)).setOnClickListener(new MessageClickListener(2, this));
        androidx.fragment.app.g activity = this.p();
        if (activity != null) {
            Context titleContext = this.t();
            if (titleContext != null) {
                d.e_2 appCompatActivity = activity instanceof d.e_2 ? (d.e_2)activity : null;
                d.a_2 supportActionBar = appCompatActivity != null ? appCompatActivity.s() : null;
                if (supportActionBar != null) {
                    Resources localeResources = LocaleHelper.localize(titleContext, LocaleHelper.currentLanguage());
                    supportActionBar.o(localeResources != null ? localeResources.getString(de.pelrivo.globalconnect.R.string.message_overview_navigation_title) : null);
                }
            }

            d.e_2 appCompatActivity = activity instanceof d.e_2 ? (d.e_2)activity : null;
            if (appCompatActivity != null) {
                d.a_2 actionBar = appCompatActivity.s();
                if (actionBar != null) {
                    actionBar.m(true);
                }
            }
        }

        return view;
    }

    @Override
    public final void D() {
        this.P = true;
        this.viewCache.clear();
    }

    /**
     * 16908332 is android.R.id.home. That branch calls Z on the fragment manager twice, the same
     * as BackPressedCallback, and the settings checks below still run after it.
     */
    @Override
    public final boolean G(MenuItem item) {
        if (item.getItemId() == 16908332) {
            androidx.fragment.app.m_2 fragmentManager = this.D;
            if (fragmentManager != null) {
                fragmentManager.Z();
            }

            fragmentManager = this.D;
            if (fragmentManager != null) {
                fragmentManager.Z();
            }
        }

        androidx.fragment.app.g activity;
        androidx.fragment.app.b_2 transaction;
        if (item.getItemId() == de.pelrivo.globalconnect.R.id.menu_action_settings) {
            Log.i(MessageListFragment.class.getSimpleName(), "Did tap settings button");
            activity = this.p();
            if (activity != null) {
                SettingsFragment settingsFragment = new SettingsFragment();
                // Assumes the activity is a d.e_2. Any other activity makes this cast throw.
                transaction = new androidx.fragment.app.b_2(((d.e_2)activity).o());
                transaction.c((String)null);
                transaction.e(settingsFragment, (String)null);
                transaction.h();
            }
        }

        if (item.getItemId() == de.pelrivo.globalconnect.R.id.menu_language_settings) {
            Log.i(MessageListFragment.class.getSimpleName(), "Did tap language button");
            activity = this.p();
            if (activity != null) {
                LanguageListFragment languageFragment = new LanguageListFragment(false, false);
                transaction = new androidx.fragment.app.b_2(((d.e_2)activity).o());
                transaction.c((String)null);
                transaction.e(languageFragment, (String)null);
                transaction.h();
            }
        }

        // Returns true for every item, including items this method does not handle.
        return true;
    }

    @Override
    public final void I(Menu menu) {
        MenuItem it = menu.findItem(de.pelrivo.globalconnect.R.id.menu_language_settings);
        if (it != null) {
            it.setTitle(ChatLanguageSettings.languageMenuTitle);
        }

    }

    @Override
    public final void B(Menu menu, MenuInflater inflater) {
        inflater.inflate(de.pelrivo.globalconnect.R.menu.menu_language_main, menu);
    }

    public final void loadMessages() {
        // Shows an alert when loading fails. On success it refreshes the adapter and scrolls to
        // the message stored in indexForName, or to the bottom.
        final class LoadCallback extends z6.i_2 implements y6.l_2 {

            @Override
            public final Object invoke(Object success) {
                boolean loaded = (Boolean)success;
                MessageListFragment fragment = MessageListFragment.this;
                if (!loaded) {
                    androidx.fragment.app.g activity = fragment.p();
                    if (activity != null) {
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
                    }
                } else {
                    fragment.messageAdapter.refresh();
                    MessageListAdapter recyclerAdapter = fragment.messageAdapter;
                    // With no rows there is nothing to scroll to, so positioning is skipped.
                    if (MessageListUiProvider.messageItems.size() > 0) {
                        String selectedId = MessageListUiProvider.indexForName;
                        int index = 0;
                        // Each message before the selected one counts as 1 row plus its answers.
                        // The selected message adds only its answers. Example: A with 2 answers, B
                        // with 0, then selected C with 1 answer gives 3 + 1 + 1 = 5. An id that is
                        // not found yields the total row count. A first message with no answers
                        // yields 0 and falls through to scroll to bottom.
                        if (selectedId != null) {
                            // count rows (messages plus their answers) up to the selected message
                            for (DtoMessage message : MessageListUiProvider.messages) {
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
                        MessageListUiProvider.indexForName = null;
                        int newPositionToScrollTo;
                        if (index != 0) {
                            newPositionToScrollTo = index;
                            Log.i(MessageListAdapter.class.getSimpleName(), "Scroll to index, with scrollindex: " + newPositionToScrollTo);
                        } else {
                            Log.i(MessageListAdapter.class.getSimpleName(), "Scroll to Bottom");
                            // The last row, e.g. 12 items scrolls to 11.
                            newPositionToScrollTo = MessageListUiProvider.messageItems.size() - 1;
                        }

                        recyclerAdapter.listener.onPositionChanged(newPositionToScrollTo);
                    }
                }

                return r6.n.a;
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
        String caseId = CaseLanguageRepository.caseId;
        DtoMessageProvider provider = MessageListUiProvider.messageProvider;
        provider.setCaseId(caseId);
        provider.fetchAll(new FetchMessagesCallback(store, callback));
    }

    @Override
    public final void onItemClick(String messageId, int index) {
        Log.i(MessageListFragment.class.getSimpleName(), "MessageId is: ".concat(messageId));
        MessageListUiProvider.indexForName = messageId;
        final androidx.fragment.app.g activity;
        if ((activity = this.p()) != null) {
            SendMessageFragment sendMessageFragment = new SendMessageFragment();
            androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(((d.e_2)activity).o());
            transaction.c((String)null);
            transaction.e(sendMessageFragment, (String)null);
            transaction.h();
        }

    }

    @Override
    public final void onItemLongClick(String messageId, int index) {
        MessageListUiProvider.indexForName = messageId;
        DtoMessage message = MessageListUiProvider.findMessage(messageId);
        File photoFile = null;
        List<DtoTemplate> messageTemplates;
        DtoTemplate template;
        String templateKey;
        if (message != null && (messageTemplates = message.getMessageTemplates()) != null
                && (template = s6.n.v0(messageTemplates)) != null) {
            templateKey = template.getKey();
        } else {
            // templateKey is null when the message or its template list is missing.
            templateKey = null;
        }
        MessageListUiProvider.templateKey = templateKey;
        final androidx.fragment.app.g activity;
        if ((activity = this.p()) != null) {
            if (w.a_2.a(activity, "android.permission.CAMERA") != 0) {
                // Only the permission request is made here. The camera opens on a later long press
                // once access is granted.
                v.c.c(0, activity, new String[]{"android.permission.CAMERA"});
            } else {
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                Context activityContext = this.p();
                if (cameraIntent.resolveActivity(activityContext.getPackageManager()) != null) {
                    try {
                        // createImageFile also records imagePath. If it fails, photoFile stays
                        // null and the camera is not started.
                        photoFile = this.createImageFile();
                    } catch (IOException ex) {
                        Log.e(MessageListFragment.class.getSimpleName(), "Error occurred while creating the File, " + ex);
                    }

                    Context context = this.t();
                    if (context != null && photoFile != null) {
                        Uri photoURI = getProviderUri(context, Uri.fromFile(photoFile));
                        // The "output" extra makes the camera app write the full image to this
                        // content URI instead of returning a thumbnail.
                        cameraIntent.putExtra("output", photoURI);
                        androidx.fragment.app.k_2 host = this.E;
                        if (host == null) {
                            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                        }

                        // Request code 1 must match the check in y.
                        host.J(this, cameraIntent, 1);
                    }
                }
            }
        }
    }

    @Override
    public final void onPositionChanged(int newPositionToScrollTo) {
        View rootView;
        if ((rootView = this.R) != null) {
            RecyclerView recyclerView = (RecyclerView)rootView.findViewById(de.pelrivo.globalconnect.R.id.fragment_recycler_view_message_list);
            if (recyclerView != null) {
                recyclerView.b0(newPositionToScrollTo);
            }
        }

    }

    @Override
    public final void onTextSelected(String dateString) {
        View rootView;
        TextView dateView = (rootView = this.R) != null ? (TextView)rootView.findViewById(de.pelrivo.globalconnect.R.id.fragment_message_list_date_textview) : null;
        if (dateView != null) {
            dateView.setText(dateString);
        }

    }

    /**
     * Handles only request 1 with resultCode -1 (RESULT_OK). It rotates the captured photo, queues
     * it as a placeholder message, and uploads it as an answer.
     */
    @Override
    public final void y(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1 && resultCode == -1) {
                String imagePath = this.imagePath;
                if (imagePath != null) {
                    File imageFile = new File(imagePath);
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    Context context = this.t();
                    Bitmap bitmap = null;
                    if (context != null) {
                        Uri fileUri = Uri.fromFile(imageFile);
                        try {
                            Uri uri = getProviderUri(context, fileUri);
                            if (uri != null) {
                                context.getApplicationContext().getContentResolver().notifyChange(uri, null);
                            }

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

                            float rotation = 0.0F;
                            // EXIF orientation 3 rotates 180, 6 rotates 90 and 8 rotates 270.
                            // Mirrored values get no rotation. Example: 6 turns a 4000x3000 image
                            // into 3000x4000.
                            switch (orientation) {
                                case 3:
                                    rotation = 180.0F;
                                    break;
                                case 8:
                                    rotation = 270.0F;
                                    break;
                                case 6:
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
                    MessageListUiProvider.pendingData = byteArray;
                    DtoMessage message = new DtoMessage(null, new ArrayList<>(), "", null, new ArrayList<>(), null, new ArrayList<>(), null, null, null);
                    message.setAnswerResourceData(MessageListUiProvider.pendingData);
                    message.setAnswerable(Boolean.FALSE);
                    // pendingCount is the placeholder's position before it is appended. Example: 4
                    // messages gives 4.
                    MessageListUiProvider.pendingCount = MessageListUiProvider.messages.size();
                    MessageListUiProvider.messages.add(message);
                    MessageListUiProvider.collectMessage(message, false);
                    // BigInteger drops leading zero digits. Example: a digest whose first byte is
                    // 0x0a prints 31 hex chars and needs one '0' prepended.
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    String hash = new BigInteger(1, md5.digest(byteArray)).toString(16);
                    // left-pad the hex digest with zeros to 32 characters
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
                    Log.i(MessageListFragment.class.getSimpleName(), "MD5 is: " + md5String);
                    MessageListUiProvider.pendingLabel = md5String;
                }

                // Read outside the imagePath branch, so when imagePath is null the value from the
                // previous capture is used.
                int pendingCount = MessageListUiProvider.pendingCount;
                final class IndexCallback extends z6.i_2 implements y6.l_2 {

                    @Override
                    public final Object invoke(Object value) {
                        int index = ((Number)value).intValue();
                        MessageListFragment fragment = MessageListFragment.this;
                        Objects.requireNonNull(MessageListUiProvider.getMessageItem(index));
                        fragment.messageAdapter.answerHandler.onAnswer(index);
                        return r6.n.a;
                    }

                    IndexCallback() {
                        super(1);
                    }
                }

                IndexCallback callback = new IndexCallback();
                DtoProviderRequest request = new DtoProviderRequest<>(MessageListUiProvider.pendingData);
                DtoBaseProvider provider = new DtoMessageAnswerWithResourceProvider();
                provider.setMd5String(MessageListUiProvider.pendingLabel);
                // Both values come from onItemLongClick. A null here throws before any upload
                // starts.
                String referencedMessageId = Objects.requireNonNull(MessageListUiProvider.indexForName);
                String templateKey = Objects.requireNonNull(MessageListUiProvider.templateKey);
                provider.setQueryParams("templateKey=" + templateKey + "&referencedMessageId=" + referencedMessageId);
                // The placeholder index travels through AnswerCallback, and IndexCallback later
                // gets that same index.
                provider.create(request, new AnswerCallback(pendingCount, callback));
                // Refreshes right away so the placeholder shows before the server responds.
                this.messageAdapter.refresh();
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so checked exceptions such as a missing
            // MD5 algorithm leave y without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final File createImageFile() throws IOException {
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        Context context = this.t();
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
        return FileProvider.a(ctx, "de.pelrivo.globalconnect.fileprovider").b(file);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
