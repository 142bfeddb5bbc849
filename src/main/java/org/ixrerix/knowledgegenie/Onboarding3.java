/*
 * Runs the last onboarding screen. It uses the onboardingnew layout with the onboarding04
 * background. Since no step follows, next and skip do the same thing: each starts Dashboard as the
 * root of a fresh task and finishes this screen.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Onboarding3 extends Activity {

    ImageView bgimg;
    TextView medtxt;
    TextView nextbt;
    TextView skip;
    TextView submit;
    TextView link;
    ImageView tick,tickback;
    RelativeLayout mainlay;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.onboardingnew);

        mainlay=(RelativeLayout)findViewById(R.id.mainlay);
        // Only the background differs from the earlier steps that share this layout.
        mainlay.setBackgroundResource(R.drawable.onboarding04);

        nextbt = (TextView) findViewById(R.id.nextbt);
        nextbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Onboarding3.this, Dashboard.class);
                // There is no further step, so next ends onboarding the same way skip does, with a
                // cleared task and no way back to these screens.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });

        skip = (TextView) findViewById(R.id.skipbt);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Onboarding3.this, Dashboard.class);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });

    }



}
