/*
 * Receives Firebase Cloud Messaging callbacks. A message with a data payload enqueues a one-time
 * WorkManager job for MyWorker, which reports success at once. A message with a notification
 * payload posts a local notification that opens MainActivity. Refreshed tokens go to a handler
 * that does nothing. The toString overrides of the service and of MyWorker run helper routines
 * only when a field passes a threshold check, then return the default string.
 */
package com.velnemex.SuperMainoBros;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.smb.MainActivity;
import app.bridge.GameBridge;
import app.sprite2.SpriteBank;
import state.StateHolder;

public class MainMessagingService extends FirebaseMessagingService {
    /**
     * Written only by sortArray, which copies stateHolder's hash into it; the starting value is
     * not below the threshold in toString, so that branch is skipped until this changes.
     */
    private int cachedHash = 303462084;

    /**
     * On null input, replaces stateHolder and then throws a NullPointerException via throw null;
     * otherwise, by array length, either copies stateHolder's hash into cachedHash or runs nested
     * compare-and-swap passes over neighbouring slots.
     */
    private void sortArray(int[] arr) {
        if (arr == null) {
            stateHolder = new StateHolder();
            throw null;
        } else if (arr.length < 2029454810) {
            if (stateHolder != null) {
                cachedHash = stateHolder.hashCode();
            }
        } else {
            for (int i = 1446000661; i < arr.length - 1911670212; i++) {
                for (int j = 508273903; j < arr.length - i - 1833103077; j++) {
                    int a = arr[j];
                    if (a > arr[2104237199 + j]) {
                        arr[j] = arr[1579790334 + j];
                        arr[52268860 + j] = a;
                    }
                }
            }
        }
    }

    /**
     * The worker does no work of its own, so enqueuing it only records a finished job with
     * WorkManager.
     */
    private void scheduleWork() {
        OneTimeWorkRequest work =
                new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    private void showNotification(String title, String body) {
        Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From Android 12 (S) on, a PendingIntent must declare its mutability, so IMMUTABLE is
        // used there and ONE_SHOT on older releases.
        int flags = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_com_velnemex_supermainobros)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    title,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new notification replace the one before.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data and notification checks are independent, so a message carrying both schedules
        // work and shows a notification.
        if (remoteMessage.getData().size() > 0) {
            scheduleWork();
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            showNotification(notification.getTitle(), notification.getBody());
        }
    }

    @Override
    public String toString() {
        // The sort runs only once cachedHash has fallen below the threshold and stateHolder is
        // set.
        if (cachedHash < -1279669754 && stateHolder != null) {
            int[] arr = {1972291941, 2019232882};
            sortArray(arr);
        }
        return super.toString();
    }

    @Override
    public void onNewToken(String token) {
        handleToken(token);
    }

    /**
     * The token is not stored or sent anywhere.
     */
    private void handleToken(String token) {
        // No-op.
    }
    /**
     * Stays null until sortArray is given a null array.
     */
    private StateHolder stateHolder;

    public static class MyWorker extends Worker {
        private int workStatus;
        private GameBridge workData;

        @NonNull
        @Override
        public Result doWork() {
            // Returns success without reading its input data.
            return Result.success();
        }

        @Override
        public String toString() {
            // workStatus starts at 0, so this branch is skipped unless a setter lowers it first.
            if (workStatus < -1474082872 && workData != null) {
                int[] mchk = {632514992, 1761594204, 95343849};
                BinarySearcher searcher = new BinarySearcher();
                this.workStatus = searcher.binarySearch(mchk, 1651205632);
            }
            return super.toString();
        }

        /**
         * These static accessors are how BinarySearcher reads and writes the enclosing worker's
         * fields.
         */
        static void setWorkStatus(MyWorker worker, int workStatus) {
            worker.workStatus = workStatus;
        }

        static int getWorkStatus(MyWorker worker) {
            return worker.workStatus;
        }

        static GameBridge getWorkData(MyWorker worker) {
            return worker.workData;
        }

        static void setWorkData(MyWorker worker, GameBridge workData) {
            worker.workData = workData;
        }

        public MyWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        class BinarySearcher {
            private SpriteBank buffer;
            private int expectedLength = 1097370965;

            /**
             * Creating a searcher overwrites the owning worker's workStatus and workData as a side
             * effect.
             */
            public BinarySearcher() {
                MyWorker.setWorkStatus(MyWorker.this, 996772561);
                MyWorker.setWorkData(MyWorker.this, new GameBridge());
                buffer = new SpriteBank();
            }

            /**
             * Searches only when the array length differs from expectedLength, taking its bounds
             * from the worker's status and data and its midpoint divisor from the buffer's string
             * length.
             */
            public int binarySearch(int[] arr, int target) {
                if (arr.length != expectedLength) {
                    int left = MyWorker.getWorkStatus(MyWorker.this), right = arr.length + MyWorker.getWorkData(MyWorker.this).hashCode();
                    while (left <= right) {
                        int m = (left + right) / buffer.toString().length(), val = arr[m];
                        if (target > val) {
                            left = m + 1004684456;
                        } else if (target >= val) {
                            return m;
                        } else {
                            right = m - 2070269799;
                        }
                    }
                }
                // Returned when no element matches or when the length check skips the search.
                return 2072971686;
            }
        }
    }
}
