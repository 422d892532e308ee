/*
 * Routes taps from several screens through one listener class; type decides what target is cast to
 * and what the tap does. Decline sends the decline state with an InvokeBackNavigation callback
 * that pops the back stack. The case list's button opens the QR scanner once camera permission is
 * held. The message list's button hands the current case's templates to SendMessageState and opens
 * SendMessageFragment. A dialog button dismisses its dialog, a message cell reports a reply or
 * photo tap, and an answer cell reports the chosen template's position.
 */
package app.chat.language;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import qrcode.QrCodeScannerFragment;

import app.cases.CaseListFragment;

import app.messages.ItemViewHolder;

import app.messages.SendMessageState;

import app.messages.SendMessageFragment;

import app.messagelist.MessageActionListener;

import app.messagelist.MessageListFragment;

import app.messagelist.MessageListUiProvider;

import app.messagelist.TextMessageViewHolder;

import app.util.ViewRunnable;

import de.pelrivo.globalconnect.dto.domain.CaseStatus;
import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.dto.domain.DtoTemplate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * type selects the handler and the target class: 0 CaseDetailFragment, 1 CaseListFragment, 2
 * MessageListFragment, 3 Dialog, 4 TextMessageViewHolder, any other ItemViewHolder.
 */
public final class MessageClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it alone decides which cast and branch onClick takes.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CaseDetailFragment caseDetailFragment = (CaseDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(caseDetailFragment, "this$0");
                Log.i(CaseDetailFragment.class.getSimpleName(), "Decline Button tapped");
                // Unlike accept, decline does not check the fragment's accepted flag.
                String state = CaseStatus.DECLINE.getState();
                InvokeBackNavigation onDeclined = new InvokeBackNavigation(caseDetailFragment);
                CaseLanguageRepository.updateAcceptStatus(state, onDeclined);
                return;
            case 1:
                Fragment caseListFragment = (CaseListFragment) this.target;
                Intrinsics.checkNotNullParameter(caseListFragment, "this$0");
                FragmentActivity cameraActivity = caseListFragment.getActivity();
                if (cameraActivity != null) {
                    // Unless the camera permission is granted, it is requested and the tap ends
                    // there; nothing in this listener opens the camera after a grant.
                    /* The expanded form of the permission check and request below, kept for reference:
                    if (!(w.a_2.a(cameraActivity, "android.permission.CAMERA") == 0)) {
                        v.c.c(1, cameraActivity, new String[]{"android.permission.CAMERA"});
                        return;
                    */
                    if (!(ContextCompat.checkSelfPermission(cameraActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)) {
                        // Request code 1 comes back with the result to the host activity's
                        // permission result handler.
                        ActivityCompat.requestPermissions(cameraActivity, new String[]{"android.permission.CAMERA"}, 1);
                        return;
                    }
                    QrCodeScannerFragment cameraFragment = new QrCodeScannerFragment();
                    FragmentManager cameraManager = ((AppCompatActivity) cameraActivity).getSupportFragmentManager();
                    FragmentTransaction cameraTransaction = cameraManager.beginTransaction();
                    // A null back-stack name still lets back remove the scanner.
                    cameraTransaction.addToBackStack(null);
                    cameraTransaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, cameraFragment, null);
                    cameraTransaction.commit();
                    return;
                }
                return;
            case 2:
                Fragment messageListFragment = (MessageListFragment) this.target;
                Intrinsics.checkNotNullParameter(messageListFragment, "this$0");
                // Cleared before the case checks, so it is null even when a missing case or
                // template list makes this tap throw.
                MessageListUiProvider.selectedMessageId = null;
                Log.i(MessageListFragment.class.getSimpleName(), "Did tap New Message Button");
                DtoCase dtoCase = CaseLanguageRepository.currentCase;
                if (dtoCase != null) {
                    // Templates reach SendMessageFragment through the static
                    // SendMessageState.templates field, which is set before the fragment is
                    // created.
                    List<DtoTemplate> messageTemplates = dtoCase.getMessageTemplates();
                    if (messageTemplates != null) {
                        SendMessageState.templates = messageTemplates;
                        FragmentActivity messageActivity = messageListFragment.getActivity();
                        if (messageActivity != null) {
                            SendMessageFragment sendMessageFragment = new SendMessageFragment();
                            FragmentManager messageManager = ((AppCompatActivity) messageActivity).getSupportFragmentManager();
                            FragmentTransaction messageTransaction = messageManager.beginTransaction();
                            messageTransaction.addToBackStack(null);
                            messageTransaction.add(de.pelrivo.globalconnect.R.id.main_fragment_container, sendMessageFragment, null);
                            messageTransaction.commit();
                            return;
                        }
                        return;
                    }
                }
                // Reached when there is no current case or it has no template list; both cases
                // throw instead of opening the screen.
                throw new NullPointerException("Expression 'dtoCaseItem?.messageTemplates' must not be null");
            case 3:
                Dialog nagDialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(nagDialog, "$nagDialog");
                nagDialog.dismiss();
                return;
            case 4:
                TextMessageViewHolder textMessageViewHolder = (TextMessageViewHolder) this.target;
                Intrinsics.checkNotNullParameter(textMessageViewHolder, "this$0");
                if (view != null) {
                    // The view is disabled at once, so later taps are ignored while it stays
                    // disabled; a type 3 ViewRunnable for it is posted to run after 400 ms.
                    view.setEnabled(false);
                    view.postDelayed(new ViewRunnable(3, view), 400L);
                }
                // A holder without photoRequested reports onReplyClick and one with it onPhotoClick.
                // Both need a non-null messageId or they throw.
                if (!textMessageViewHolder.photoRequested) {
                    Log.i(TextMessageViewHolder.class.getSimpleName(), "Did tap reply button");
                    MessageActionListener replyListener = textMessageViewHolder.listener;
                    int replyPosition = textMessageViewHolder.getAdapterPosition();
                    String replyMessageId = textMessageViewHolder.messageId;
                    Intrinsics.checkNotNull(replyMessageId);
                    replyListener.onReplyClick(replyMessageId, replyPosition);
                    return;
                }
                Log.i(TextMessageViewHolder.class.getSimpleName(), "Did tap photo button");
                MessageActionListener photoListener = textMessageViewHolder.listener;
                int photoPosition = textMessageViewHolder.getAdapterPosition();
                String photoMessageId = textMessageViewHolder.messageId;
                Intrinsics.checkNotNull(photoMessageId);
                photoListener.onPhotoClick(photoMessageId, photoPosition);
                return;
            default:
                ItemViewHolder answerViewHolder = (ItemViewHolder) this.target;
                Intrinsics.checkNotNullParameter(answerViewHolder, "this$0");
                Log.i(ItemViewHolder.class.getSimpleName(), "Did tap answer message cell");
                // Only the adapter position is passed; the receiver must map it to a template.
                answerViewHolder.clickListener.onTemplateSelected(answerViewHolder.getAdapterPosition());
                return;
        }
    }

    public MessageClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
