/*
 * Drives the app's activities and its broadcast receiver under Robolectric and checks what a user
 * would see: the status text, the switch state, the status notification under id 1, the
 * "game_mode" flag in default shared preferences, the banner views and the manifest entries. Each
 * test builds activities with setup(), which runs create, start and resume, so whatever those
 * callbacks post or read is in place before the assertions run. The helpers all read the one test
 * Application's shadowed notification manager and preferences, so a change made by one step is
 * visible to the next step of the same test.
 */
package dalrinia.com.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.stream.Collectors;

import dalrinia.com.gamemode.Activity.DetailActivity;
import dalrinia.com.gamemode.Activity.HowItWorks;
import dalrinia.com.gamemode.services.StartStopNotificationBlock;

@RunWith(RobolectricTestRunner.class)
public class GameModeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Every status check looks up id 1, so the app must post and later update its notification
     * under that same id for title() to follow the changes.
     */
    private Notification status() {
        return shadowOf(notifications).getNotification(1);
    }

    private String title() {
        return status().extras.getString(Notification.EXTRA_TITLE);
    }

    /**
     * A missing key reads as false, so nothing stored counts as disabled.
     */
    private boolean storedFlag() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("game_mode", false);
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchTogglesStatusNotificationAndFlag() throws Exception {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        CompoundButton gameSwitch = activity.findViewById(R.id.game_mode_switch);
        assertEquals("Game Mode Disabled", text(activity, R.id.game_mode_status_tv));
        assertFalse(gameSwitch.isChecked());
        assertEquals("Game Mode Disabled", title());
        // getNotificationChannel gives null for a channel that was never created, so this line
        // also checks that channel "11" was registered during setup.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("11").getImportance());

        // performClick flips the checked state and runs the change listener synchronously, so the
        // label, notification and stored flag must all be updated before it returns.
        gameSwitch.performClick();
        assertEquals("Game Mode Enabled", text(activity, R.id.game_mode_status_tv));
        assertEquals("Game Mode Enabled", title());
        assertTrue(storedFlag());

        gameSwitch.performClick();
        assertEquals("Game Mode Disabled", title());
        assertFalse(storedFlag());

        // Sending the notification's content intent records an activity start on the shadow
        // application, which getNextStartedActivity then returns.
        status().contentIntent.send();
        assertEquals(DetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannersLoad() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ViewGroup container = detail.findViewById(R.id.banner_container);
        // The Facebook banner must be the first child of banner_container, and with the stub its
        // text is "Ad" only after loadAd has run.
        assertEquals("Ad", ((com.facebook.ads.AdView) container.getChildAt(0)).getText().toString());
        assertEquals("Ad", text(detail, R.id.adView));
        assertEquals("Ad", text(Robolectric.buildActivity(HowItWorks.class).setup().get(), R.id.adView));
    }

    @Test
    public void howItWorksIsLaunchedAndExplains() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The list comparison depends on order, so DetailActivity must resolve before HowItWorks.
        assertEquals(Arrays.asList(DetailActivity.class.getName(), HowItWorks.class.getName()),
                app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                        .map(info -> info.activityInfo.name).collect(Collectors.toList()));

        HowItWorks activity = Robolectric.buildActivity(HowItWorks.class).setup().get();
        // The content frame's first child is the root view set by setContentView, and its own
        // first child must show the how_it_works string.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.how_it_works), ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void broadcastSetsFlagShownOnNextOpen() throws Exception {
        ComponentName receiver = new ComponentName(app, StartStopNotificationBlock.class);
        assertTrue(app.getPackageManager().getReceiverInfo(receiver, 0).exported);
        // An explicit component reaches the receiver without any intent filter, and the
        // "game_mode" extra carries the requested state.
        app.sendBroadcast(new Intent().setComponent(receiver).putExtra("game_mode", true));
        // The main looper is paused in Robolectric tests, so onReceive only runs once it is idled
        // here, before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        // A freshly created activity must read the stored flag, so the label, switch and
        // notification all reflect the broadcast.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        assertEquals("Game Mode Enabled", text(activity, R.id.game_mode_status_tv));
        assertTrue(((CompoundButton) activity.findViewById(R.id.game_mode_switch)).isChecked());
        assertEquals("Game Mode Enabled", title());

        // With no extra, the receiver must store false, so a missing value means disabled.
        app.sendBroadcast(new Intent().setComponent(receiver));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(storedFlag());
    }

    @Test
    public void manifestCarriesBuildConfigVersion() throws Exception {
        // The package's own info comes from the merged manifest, so its versionCode and
        // versionName must match the BuildConfig constants.
        PackageInfo info = app.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    }
}
