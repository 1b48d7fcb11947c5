/*
 * Covers how the messaging service handles an incoming message. A notification payload posts a
 * notification on "default_channel" that opens MainActivity and enqueues no work. A non-empty data
 * payload enqueues one work request and posts nothing. An empty data map and a token refresh do
 * neither.
 */
package com.velnemex.SuperMainoBros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.smb.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMessagingServiceTest {

    private MainMessagingService service() {
        // create() runs the service's onCreate, as the system would before delivering messages.
        return Robolectric.buildService(MainMessagingService.class).create().get();
    }

    private NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNotificationMessageShowsTheNotificationThatOpensTheGame() {
        MainMessagingService service = service();
        // The queued count is taken first and compared relatively, because the shared WorkManager
        // may already hold work from before.
        int queued = WorkManager.getInstance().getEnqueued().size();
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification("Title", "Body")));
        assertEquals(queued, WorkManager.getInstance().getEnqueued().size());
        java.util.List<Notification> shown = shadowOf(notifications(service)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("default_channel", n.getChannelId());
        // The service creates the channel itself; the notification's channel id alone would not
        // show that it exists.
        assertNotNull(notifications(service).getNotificationChannel("default_channel"));
        // Robolectric's PendingIntent shadow exposes the intent saved in contentIntent, so the tap
        // target can be checked without sending it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // CLEAR_TOP brings a running MainActivity to the top and removes the activities above it.
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aDataMessageQueuesOneWorkRequestAndShowsNothing() {
        MainMessagingService service = service();
        int queued = WorkManager.getInstance().getEnqueued().size();
        // An empty data map and a token refresh do nothing.
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), null));
        service.onNewToken("token");
        assertEquals(queued, WorkManager.getInstance().getEnqueued().size());
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), null));
        // A single non-empty data message adds exactly one request.
        assertEquals(queued + 1, WorkManager.getInstance().getEnqueued().size());
        assertEquals(MainMessagingService.class,
                WorkManager.getInstance().getEnqueued().get(queued).getWorkerClass().getEnclosingClass());
        assertTrue(shadowOf(notifications(service)).getAllNotifications().isEmpty());
    }
}
