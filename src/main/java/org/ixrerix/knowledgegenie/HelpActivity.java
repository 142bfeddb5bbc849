/*
 * Steps through the tutorial. Each step increments page and swaps a fresh MyFragment carrying that
 * number into the container. The first step runs from onCreate, so page 1 shows at start; back
 * closes the screen.
 */
package org.ixrerix.knowledgegenie;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The tutorial: MyFragment's pages one after another; MyFragment closes this screen on the page
 * after the last.
 */
public class HelpActivity extends FragmentActivity {
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpactivity);
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextPage();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showNextPage();
	}

	private void showNextPage() {
		// Incremented before use, so the values passed go 1, 2, 3; the page never goes back.
		page++;
		MyFragment fragment = new MyFragment(this);
		Bundle args = new Bundle();
		args.putInt("current_page", page);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
