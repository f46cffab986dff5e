package app.download.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoImplTest {

    @Test
    public void builderValuesReachTheGettersOfTheSameName() {
        // Each flag is set opposite to its default from the second test, so a flag the builder
        // drops makes a check fail.
        DownloadInfoImpl.Builder builder = new DownloadInfoImpl.Builder()
                .setUrl("http://127.0.0.1/book.apk")
                .setTitle("Book")
                .setResumable(false)
                .setPausable(true)
                .setSilent(true)
                .setNotificationEnabled(false);
        DownloadInfo info = builder.build();
        assertEquals("http://127.0.0.1/book.apk", info.getUrl());
        assertEquals("Book", info.getTitle());
        assertFalse(info.isResumable());
        assertTrue(info.isPausable());
        assertTrue(info.isSilent());
        assertFalse(info.isNotificationEnabled());
        // isForced is never set, so it must be false.
        assertFalse(info.isForced());

        // Reusing the builder must give a new object and leave the one built earlier unchanged.
        DownloadInfo later = builder.setTitle("Other").build();
        assertNotSame(info, later);
        assertEquals("Book", info.getTitle());
        assertEquals("Other", later.getTitle());
    }

    @Test
    public void defaultsAreNotifyingResumableAndNotPausable() {
        DownloadInfo info = new DownloadInfoImpl.Builder().build();
        assertTrue(info.isNotificationEnabled());
        assertTrue(info.isResumable());
        assertFalse(info.isPausable());
        assertFalse(info.isSilent());
        // With no URL set, the getter gives null rather than an empty string.
        assertNull(info.getUrl());
    }
}
