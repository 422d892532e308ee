/*
 * Shared setup for message list tests. openList reads the sample seed, lets the test edit its
 * JSON, writes the result to a temp file, starts a BackendStub on it and points WsManager and the
 * static providers at that stub. It then starts MainActivity, waits for the case list, taps the
 * first case and waits until the message list fragment has a view with rows. Lookups go through
 * the fragment manager by tag. RecyclerViews get an explicit measure and layout so their children
 * exist. await is the shared poll loop, and the @After hook closes the stub.
 */
package app.messagelist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.language.CaseLanguageRepository;
import caselist.CaseListProvider;
import caselist.CaseTypeListProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.dto.provider.DtoBaseProvider;
import de.pelrivo.globalconnect.ui.MainActivity;
import de.pelrivo.globalconnect.webservice.WsManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.BackendStub;

/** Backend stand-in (sample seed, optionally edited), the app, and case-1001's message list opened from the case list. */
public abstract class MsgStand {
    /**
     * Set by openList, and closeStub calls close on it, so every test must open the list first.
     */
    protected BackendStub stub;
    protected ActivityController<MainActivity> app;
    protected MainActivity activity;

    protected MessageListFragment openList(Consumer<JsonObject> editSeed) throws Exception {
        Path seed = Paths.get("stubs/backend/sample-seed.json");
        JsonObject json = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        editSeed.accept(json);
        // The edited seed goes to a fresh temp file, so the shared sample file is left as it is.
        seed = Files.writeString(Files.createTempFile("seed", ".json"), json.toString());
        stub = BackendStub.start(0, seed);
        WsManager.setBaseUrl(stub.baseUrl());
        // static providers keep the base URL of the JVM's first test
        for (DtoBaseProvider<?, ?> p : new DtoBaseProvider<?, ?>[]{CaseListProvider.service, CaseTypeListProvider.service,
                CaseLanguageRepository.caseProvider, MessageListUiProvider.messageProvider}) {
            p.setBaseUrl(stub.baseUrl());
        }
        // The flag is static, so it is reset to keep a value left by an earlier test in the same
        // JVM from carrying over.
        MessageListUiProvider.reloadRequested = false;
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        RecyclerView cases = activity.findViewById(R.id.fragment_segmented_case_recycler_view);
        // The case list gets children only through a layout pass, so laidOut is applied on every
        // poll.
        await(() -> laidOut(cases).getChildCount() > 0);
        // The first row is tapped; the class note relies on it being case-1001.
        cases.getChildAt(0).performClick();
        // Waits through three stages: the fragment is added, its view exists, and rows were bound
        // from the loaded messages.
        await(() -> list() != null && list().getView() != null && rows().getChildCount() > 0);
        return list();
    }

    @After
    public void closeStub() {
        stub.close();
    }

    protected MessageListFragment list() {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT");
        // Returns null while the fragment is absent or no longer added, which is what the leave
        // tests wait for.
        return f != null && f.isAdded() ? (MessageListFragment) f : null;
    }

    protected RecyclerView rows() {
        return laidOut(list().getView().findViewById(R.id.fragment_recycler_view_message_list));
    }

    protected View row(int position) {
        // Returns the bound view for an adapter position. The holder is null, and this throws, if
        // that position isn't laid out.
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    /** Positions the list is told to scroll to from now on. */
    /** Records the list's scrolls, also on the views it builds anew when it is shown again. */
    protected List<Integer> recordScrolls() {
        // One list is shared by the current view and every view created later, so positions
        // accumulate across re-creations.
        List<Integer> positions = new ArrayList<>();
        recordScrolls(rows(), positions);
        // Passing false limits the callback to this manager's own fragments, not those of child
        // managers.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                if (fragment instanceof MessageListFragment) {
                    // A re-created view brings a new RecyclerView, whose layout manager must be
                    // replaced again to keep recording.
                    recordScrolls(view.findViewById(R.id.fragment_recycler_view_message_list), positions);
                }
            }
        }, false);
        return positions;
    }

    private void recordScrolls(RecyclerView rows, List<Integer> positions) {
        // The replacement manager records each scrollToPosition request and then lets the normal
        // scroll proceed.
        rows.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void scrollToPosition(int position) {
                positions.add(position);
                super.scrollToPosition(position);
            }
        });
    }

    protected <T extends Fragment> T top(Class<T> type) {
        // Waits until the wanted type is last in the manager, then casts; once await passes, the
        // cast matches that type.
        await(() -> type.isInstance(topFragment()));
        return type.cast(topFragment());
    }

    protected Fragment topFragment() {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // An empty manager gives null, so callers can poll before any fragment exists.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    protected static RecyclerView laidOut(RecyclerView rv) {
        // A fixed 1080 by 4000 pixel size lets several rows attach without depending on the
        // activity's window size.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    protected static void await(BooleanSupplier done) {
        // 250 rounds with a 20 ms sleep each give background work about five seconds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // Each round advances the looper clock by 20 ms, so posts delayed by up to that long
            // run as the loop proceeds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
