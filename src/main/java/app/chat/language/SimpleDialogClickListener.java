/*
 * A dialog button listener that does nothing for any type code; CaseDetailUpdater passes type 0 so
 * its alert's OK button only closes the dialog.
 */
package app.chat.language;

import android.content.DialogInterface;

public final class SimpleDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public SimpleDialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }
}
