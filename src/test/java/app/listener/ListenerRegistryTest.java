package app.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import app.download.info.DownloadInfoImpl;
import app.download.model.DownloadEvent;
import app.download.model.DownloadStatus;
import app.download.model.DownloadTask;
import app.download.model.ResourceType;
import app.listener.callback.DownloadStatusListener;
import app.listener.callback.PermissionHandler;
import app.listener.callback.StatusCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    @Test
    public void registeredStatusListenersHearStartAndFinishInOrder() {
        final List<String> heard = new ArrayList<>();
        DefaultListenerRegistry registry = ListenerRegistry.create();
        ListenerRegistry chained = registry.withTag("books")
                .addResourceType(ResourceType.APK)
                .addDownloadStatusListener(recorder("first", heard))
                .addDownloadStatusListener(recorder("second", heard));
        // Each add or with call returns the registry itself, so the chain configures one object.
        assertSame(registry, chained);
        assertEquals("books", registry.getTag());
        assertTrue(registry.isResourceTypeSupported(ResourceType.APK));
        // Only the resource types that were added count as supported.
        assertFalse(registry.isResourceTypeSupported(ResourceType.VIDEO));

        DownloadTask task = new DownloadTask(new DownloadInfoImpl.Builder().setUrl("u").build());
        // The status is set before each dispatch, and listeners read it from the event when it is
        // delivered.
        task.setStatus(DownloadStatus.RUNNING);
        registry.dispatchDownloadStarted(new DownloadEvent(task));
        task.setStatus(DownloadStatus.FINISHED);
        registry.dispatchDownloadFinished(new DownloadEvent(task));
        // Listeners are called in the order they were added, and each event reaches all of them
        // before the next event.
        assertEquals("[first started RUNNING, second started RUNNING, first finished FINISHED,"
                + " second finished FINISHED]", heard.toString());
    }

    @Test
    public void permissionNeedsEveryHandlerAndValidationEveryValidator() {
        Context context = RuntimeEnvironment.getApplication();
        DefaultListenerRegistry registry = ListenerRegistry.create();
        // With no handlers permission is refused; with no validators resources count as valid.
        assertFalse(registry.hasPermission(context, "p"));
        assertTrue(registry.isResourceValid());

        // One granting handler and one passing validator are enough to turn both answers true.
        registry.addPermissionHandler(granting(true)).addResourceListener(() -> true);
        assertTrue(registry.hasPermission(context, "p"));
        assertTrue(registry.isResourceValid());

        // A single refusing handler or failing validator turns the answer false, even with a
        // granting one added earlier.
        registry.addPermissionHandler(granting(false)).addResourceListener(() -> false);
        assertFalse(registry.hasPermission(context, "p"));
        assertFalse(registry.isResourceValid());
    }

    /**
     * Records the name, the callback and the status as one string each, so order can be checked
     * from a single list.
     */
    private static DownloadStatusListener recorder(final String name, final List<String> heard) {
        return new DownloadStatusListener() {
            @Override
            public void onDownloadStarted(DownloadEvent event) {
                heard.add(name + " started " + event.getStatus());
            }

            @Override
            public void onDownloadFinished(DownloadEvent event) {
                heard.add(name + " finished " + event.getStatus());
            }
        };
    }

    /**
     * Answers hasPermission with a fixed value; the request callbacks do nothing.
     */
    private static PermissionHandler granting(final boolean granted) {
        return new PermissionHandler() {
            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode,
                                                   String[] permissions, int[] grantResults) {
            }

            @Override
            public void requestPermissions(Activity activity, String[] permissions,
                                           StatusCallback statusCallback) {
            }

            @Override
            public boolean hasPermission(Context context, String permission) {
                return granted;
            }
        };
    }
}
