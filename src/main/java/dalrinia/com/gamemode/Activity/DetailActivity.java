/*
 * Shows a switch that turns a stored game-mode flag on or off, shows the flag in a status label
 * and an ongoing notification, and loads Google and Facebook banner ads. The flag lives in default
 * shared preferences under "game_mode", the same key the broadcast receiver writes. onCreate
 * attaches the switch listener before it reads the flag. Each change then rewrites the label, the
 * notification title and the preference together.
 */
package dalrinia.com.gamemode.Activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dalrinia.com.gamemode.R;

public class DetailActivity extends AppCompatActivity {

    NotificationManager notificationManager;
    SwitchCompat switchCompat;
    TextView game_mode_status_tv;
    /**
     * Built in code rather than taken from the layout, added to the banner container, and released
     * in onDestroy.
     */
    com.facebook.ads.AdView facebookBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);


        //Google Banner Ads
        AdView bannerAdView = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequestBanner);

        //Facebook banner
        facebookBannerAdView = new com.facebook.ads.AdView(
                DetailActivity.this,
                getString(R.string.fbbanner),
                AdSize.BANNER_HEIGHT_50);

        //Add banner to container class:
        LinearLayout bannerContainerLL = findViewById(R.id.banner_container);
        // This view is created in code, so it only appears once it is added to the container.
        bannerContainerLL.addView(facebookBannerAdView);

        //Facebook ad load:
        facebookBannerAdView.loadAd();


        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder is shared by the listener and the startup code; only its title changes, so
        // each build() differs from the last only by title.
        final Notification.Builder builder = new Notification.Builder(DetailActivity.this);
        // Tapping the notification reopens this activity; FLAG_UPDATE_CURRENT reuses the
        // PendingIntent for request code 22 and updates it rather than making another.
        PendingIntent pendingIntent = PendingIntent.getActivity(DetailActivity.this, 22, new Intent(DetailActivity.this, DetailActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle("Game Mode Enabled");
        // An ongoing notification can't be swiped away by the user; it stays until it is replaced
        // or cancelled.
        builder.setOngoing(true);

            // From API 26 a notification needs a channel, so channel "11" is created (a no-op if
            // it already exists) and set on the builder.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("11", "Game mode", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("11");
        }
        // A small icon is required before the notification can be posted.
        builder.setSmallIcon(R.mipmap.ic_launcher);

        game_mode_status_tv = findViewById(R.id.game_mode_status_tv);
        switchCompat = findViewById(R.id.game_mode_switch);
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // CompoundButton ignores setChecked with the state it already has, so this
                    // does not call the listener again.
                    switchCompat.setChecked(true);
                    game_mode_status_tv.setText("Game Mode Enabled");
                    builder.setContentTitle("Game Mode Enabled");
                    // Reusing id 1 replaces the posted notification instead of adding a second
                    // one.
                    notificationManager.notify(1, builder.build());
                    // apply() writes in the background; the next onCreate reads this value back.
                    PreferenceManager.getDefaultSharedPreferences(DetailActivity.this).edit().putBoolean("game_mode",true).apply();
                } else {
                    switchCompat.setChecked(false);
                    game_mode_status_tv.setText("Game Mode Disabled");
                    builder.setContentTitle("Game Mode Disabled");
                    // Turning game mode off still posts a notification under id 1, now titled
                    // disabled.
                    notificationManager.notify(1, builder.build());
                    PreferenceManager.getDefaultSharedPreferences(DetailActivity.this).edit().putBoolean("game_mode",false).apply();
                }
            }
        });

        // A missing key reads as false, so a first launch starts disabled.
        boolean gamemode =  PreferenceManager.getDefaultSharedPreferences(this).getBoolean("game_mode",false);
        if (gamemode){
            game_mode_status_tv.setText("Game Mode Enabled");
            // The listener is already attached, so if this changes the switch from unchecked, the
            // enabled branch above also runs and posts and stores the same values.
            switchCompat.setChecked(true);
            builder.setContentTitle("Game Mode Enabled");
            notificationManager.notify(1, builder.build());
        }
        else{
            game_mode_status_tv.setText("Game Mode Disabled");
            switchCompat.setChecked(false);
            builder.setContentTitle("Game Mode Disabled");
            notificationManager.notify(1, builder.build());
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the Facebook ad view before the activity is torn down.
        facebookBannerAdView.destroy();
        super.onDestroy();
    }
}
