/*
 * Runs the second onboarding screen. It reuses the onboardingnew layout with the onboarding02
 * background. Next opens Onboarding2 and finishes this screen, while skip jumps to Dashboard as
 * the root of a fresh task.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Onboarding1 extends Activity {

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
        // Swapping the background is what tells this screen apart from the first one, which uses
        // the same layout.
        mainlay.setBackgroundResource(R.drawable.onboarding02);

        nextbt = (TextView) findViewById(R.id.nextbt);
        nextbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Onboarding1.this, Onboarding2.class);
                startActivity(in);
                // Finishing keeps only one onboarding screen alive at a time, so back from the
                // next screen does not come here.
                finish();
            }
        });

        skip = (TextView) findViewById(R.id.skipbt);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Onboarding1.this, Dashboard.class);
                // Clearing the task removes this screen, leaving Dashboard as the only activity in
                // its task.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(in);
                finish();
            }
        });

    }



}
