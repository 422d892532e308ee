/*
 * Holds the case fields the detail screen shows, with equality, hashing and a text form over all
 * five fields. CaseDetailUpdater reads title, text and accepted from it.
 */
package app.chat.language;

import kotlin.jvm.internal.Intrinsics;

public final class CaseDetailUiItem {
    public String id = null;
    public String title = null;
    public String text = null;
    /**
     * Final and always null, so it never affects equality and adds zero to the hash.
     */
    public final String dateString = null;
    /**
     * Boxed, so it can be set to null; CaseDetailUpdater throws NullPointerException for a null
     * value and catches it itself.
     */
    public Boolean accepted = false;

    /**
     * mask is ignored; every instance starts with null strings and accepted false.
     */
    public CaseDetailUiItem(int mask) {
    }

    public CaseDetailUiItem() {
        this(0);
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference returns true at once; otherwise fields are compared null-aware, so
        // two nulls count as equal.
        if (this != object) {
            if (!(object instanceof CaseDetailUiItem)) {
                return false;
            }

            CaseDetailUiItem caseDetailUiItem = (CaseDetailUiItem)object;
            if (!Intrinsics.areEqual(this.id, caseDetailUiItem.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, caseDetailUiItem.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.text, caseDetailUiItem.text)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dateString, caseDetailUiItem.dateString)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.accepted, caseDetailUiItem.accepted)) {
                return false;
            }
        } 
        return true;
    }

    @Override
    public final int hashCode() {
        int acceptedHash = 0;
        // Each step adds a field's hash and multiplies by 31; for id "a", the other strings null
        // and accepted false, the result is 97*31^4 + 1237 = 89,582,774.
        int idPart = (this.id == null ? 0 : this.id.hashCode()) * 31;
        String title = this.title;
        int titlePart = (idPart + (title == null ? 0 : title.hashCode())) * 31;
        String text = this.text;
        int textPart = (titlePart + (text == null ? 0 : text.hashCode())) * 31;
        String dateString = this.dateString;
        int datePart = (textPart + (dateString == null ? 0 : dateString.hashCode())) * 31;
        Boolean accepted = this.accepted;
        if (accepted != null) {
            acceptedHash = accepted.hashCode();
        }

        return acceptedHash + datePart;
    }

    @Override
    public final String toString() {
        return "CaseDetailUiItem(id=" + this.id + ", title=" + this.title + ", text=" + this.text + ", dateString=" + this.dateString + ", accepted=" + this.accepted + ")";
    }
}
