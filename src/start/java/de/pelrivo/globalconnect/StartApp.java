/*
 * Reads the port and seed file from system properties, points WsManager at BackendStub, builds
 * MainActivity and then polls until the case list has rows. It lays out the decor view at a fixed
 * size before printing the toolbar, the tabs and the row texts and drawing the PNG. The stub is
 * closed in finally even when a step throws.
 */
package de.pelrivo.globalconnect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import de.pelrivo.globalconnect.ui.MainActivity;
import de.pelrivo.globalconnect.webservice.WsManager;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on this machine: the backend stand-in, then the app under Robolectric (its manifest,
 * GlobalConnectApplication, MainActivity) until the case list has loaded; prints the screen and saves a PNG.
 * Run: mvn -B -q test -Dtest=StartApp [-Dseed=FILE] [-Dport=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start(Integer.getInteger("port", 0),
                Paths.get(System.getProperty("seed", "stubs/backend/sample-seed.json")));
        try {
            // Set before the activity is built, so the first case request already goes to the
            // stub.
            WsManager.setBaseUrl(backend.baseUrl());
            AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.fragment_segmented_case_recycler_view);
            // Up to 100 rounds of 100 ms, about ten seconds: each sleeps so background loads can
            // answer, idles the main looper so their posted results run, and looks the list up
            // again because it may appear late.
            for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                list = activity.findViewById(R.id.fragment_segmented_case_recycler_view);
            }
            View root = activity.getWindow().getDecorView();
            // An exact 1080 by 1920 measure and layout gives every view a size before drawing; a
            // root still 0 wide would make createBitmap throw.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
            TabLayout tabs = activity.findViewById(R.id.fragment_segmented_case_tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab " + i + (tabs.getSelectedTabPosition() == i ? " (selected)" : "") + ": " + tabs.getTabAt(i).getText());
            }
            // Only rows the RecyclerView has laid out as children are printed, not every adapter
            // item.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("Row " + i + ": " + String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/case-list.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getPath());
        } finally {
            // Closed in finally so the stub's port is released even when a step throws.
            backend.close();
        }
    }

    /**
     * Walks the view tree depth first in child order and collects the non-empty text of visible
     * TextViews into out, which it returns. Visibility is checked per view, so text inside a
     * hidden parent is still collected.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
