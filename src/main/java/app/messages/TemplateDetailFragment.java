/*
 * Builds the detail screen from item, which must be assigned before the view is created, and takes
 * the options from SendMessageState.selectedTemplate. It shows exactly one of three inputs, or
 * none, according to item.type. The send handler later reads whichever input is visible, so
 * visibility alone decides what is sent. The value goes to MessageSender.sendMessage as text, or
 * as null when no input is shown.
 */
package app.messages;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.settings.ChatLanguageSettings;

import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.dto.domain.DtoOption;
import de.pelrivo.globalconnect.dto.domain.DtoTextBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * One template of the send screen: its label, one input fitting its parameter type (item.type) and
 * a send button. The send goes through MessageSender; its answer pops this screen and the send
 * screen (FragmentPopAction), back to the message list.
 */
public final class TemplateDetailFragment extends Fragment {
    public SendMessageItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, a selection of the home button would not reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /** Home goes back to the send screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item returns false, so the host or other handlers can take it.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_detail, container, false);
        ((TextView) view.findViewById(R.id.fragment_template_detail_label_textview)).setText(item.label);
        EditText input = view.findViewById(R.id.fragment_template_detail_input);
        CheckBox checkBox = view.findViewById(R.id.fragment_template_detail_check_box);
        Spinner optionSpinner = view.findViewById(R.id.fragment_template_detail_option_spinner);
        // SELECT sends the chosen option's key; the rows show the options in the message language.
        List<DtoOption> options = SendMessageState.selectedTemplate != null ? SendMessageState.selectedTemplate.getOptions() : new ArrayList<>();
        // optionLabels runs parallel to options, so a spinner position is also an index into
        // options.
        List<String> optionLabels = new ArrayList<>();
        for (DtoOption option : options) {
            // An option with no text block in languageKey shows an empty label; if several blocks
            // match, the last one wins.
            String label = "";
            for (DtoTextBlock block : option.getTextBlocks()) {
                if (block.getLanguage().equals(ChatLanguageSettings.languageKey)) {
                    label = block.getValue();
                }
            }
            optionLabels.add(label);
        }
        // All three inputs must start hidden in the layout, since visibility later picks the
        // value; for example, type 4 shows only the check box.
        switch (item.type) {
            case 1: // STRING
            case 2: // INTEGER
            case 3: // DECIMAL
            case 5: // TEXT
                input.setVisibility(View.VISIBLE);
                // Type 2 allows a sign but no decimal point. Type 3 adds the decimal flag, so an
                // entry like -1.5 can be typed. Type 5 allows several lines, and type 1 is plain
                // single-line text.
                input.setInputType(item.type == 2 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        : item.type == 3 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        : item.type == 5 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        : InputType.TYPE_CLASS_TEXT);
                break;
            case 4: // BOOLEAN
                checkBox.setVisibility(View.VISIBLE);
                break;
            case 6: // SELECT
                optionSpinner.setVisibility(View.VISIBLE);
                optionSpinner.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, optionLabels));
                break;
            default: // NONE and IMAGE take no input
                break;
        }
        view.findViewById(R.id.fragment_template_detail_send_button).setOnClickListener(button -> {
            // One send per screen: the answer pops this screen and the send screen.
            button.setEnabled(false);
            // Stays null for NONE, for IMAGE and for an empty option list.
            String text = null;
            if (input.getVisibility() == View.VISIBLE) {
                text = input.getText().toString();
            } else if (checkBox.getVisibility() == View.VISIBLE) {
                // A check box sends the string "true" or "false".
                text = String.valueOf(checkBox.isChecked());
            } else if (optionSpinner.getVisibility() == View.VISIBLE && optionSpinner.getSelectedItemPosition() >= 0) {
                // An empty spinner reports -1, which the condition above rejects, so options is
                // never indexed when it is empty.
                text = options.get(optionSpinner.getSelectedItemPosition()).getKey();
            }
            MessageSender.sendMessage(text, new FragmentPopAction(this));
        });
        return view;
    }
}
