/*
 * The position indexes the current CaseSource's case list, as bound by CaseAdapter.
 */
package caselist;

/**
 * Told which row of the case list was tapped.
 */
public interface CaseClickListener {
    void onCaseClicked(int position);
}
