/*
 * Shows the how-it-works screen and requests a Google banner ad for its ad view; it keeps no
 * state.
 */
package dalrinia.com.gamemode.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dalrinia.com.gamemode.R;

public class HowItWorks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);

        // The ad view comes from the layout, so it must exist under this id.
        AdView adview = findViewById(R.id.adView);
        AdRequest adrequest = new AdRequest.Builder().build();
        adview.loadAd(adrequest);

    }
}
