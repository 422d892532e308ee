package checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import de.pelrivo.globalconnect.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {
    private static final int[] ON = {android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] OFF = {android.R.attr.state_enabled};

    @Test
    public void attachedBoxTakesThemeTintUnlessTinted() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        MaterialCheckBox box = new MaterialCheckBox(activity, null);
        MaterialCheckBox red = new MaterialCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonTint, "#FF0000").build());
        android.widget.LinearLayout rows = new android.widget.LinearLayout(activity);
        rows.addView(box);
        rows.addView(red);
        activity.setContentView(rows);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        TypedValue activated = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorControlActivated, activated, true);
        assertEquals(activated.data, box.getButtonTintList().getColorForState(ON, 0));
        assertEquals(0xFF757575, box.getButtonTintList().getColorForState(OFF, 0)); // black at 0.54 on white
        assertEquals(0xFFFF0000, red.getButtonTintList().getDefaultColor());
        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());
    }
}
