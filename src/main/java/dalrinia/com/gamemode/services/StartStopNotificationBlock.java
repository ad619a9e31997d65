/*
 * Receives a broadcast and stores its boolean "game_mode" extra in default shared preferences, the
 * flag that DetailActivity reads and writes.
 */
package dalrinia.com.gamemode.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class StartStopNotificationBlock extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra counts as false, so such a broadcast turns game mode off.
        if (intent.getBooleanExtra("game_mode",false)){
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("game_mode",true).apply();
        }
        else{
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("game_mode",false).apply();
        }
    }
}
