/*
 * Feeds PopupGridAdapter lists of section labels and checks each tile it inflates. The checks
 * cover the title text, the colour band behind v3 and the icon behind fd_posted_image3, compared
 * through the resource ids that Robolectric's shadows record.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The popup grid: each section label gets its own words, colour band and icon. */
@RunWith(RobolectricTestRunner.class)
public class PopupGridAdapterTest {

	/**
	 * Robolectric's application context, which the adapter uses to inflate tiles.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void eachLabelGetsItsTextColourAndIcon() {
		// Each row holds the label given, the title shown, the band drawable and the icon
		// drawable. The shown text can differ from the label: "ebooks" is shown in upper case,
		// two-word labels break onto two lines, and "ODC ACADEMY" is shown as "OCD ACADEMY".
		Object[][] expected = {
				{"JOURNALS", "JOURNALS", R.drawable.layout_colorjournal, R.drawable.ic_journalsn},
				{"ebooks", "EBOOKS", R.drawable.layout_colorebook, R.drawable.ic_ebooksn},
				{"CMEs", "CMEs", R.drawable.layout_colorcme, R.drawable.ic_cmen},
				{"NEWS", "NEWS", R.drawable.layout_gibbins, R.drawable.ic_newsn},
				{"CLINICAL GUIDELINES", "CLINICAL\nGUIDELINES", R.drawable.layout_colorclinical, R.drawable.ic_clincalguiden},
				{"EVENT CALENDAR", "EVENT\nCALENDAR", R.drawable.layout_colorcalender, R.drawable.ic_conferencen},
				{"DENTOPEDIA", "DENTOPEDIA", R.drawable.layout_dentocolor, R.drawable.ic_dentistryn},
				{"ODC ACADEMY", "OCD ACADEMY", R.drawable.ocdcolorlay, R.drawable.ocd_icon},
				{"PRESENTATIONS", "PRESENTATIONS", R.drawable.layout_colorppt, R.drawable.ic_presentationn},
				{"RMAs", "RMAs", R.drawable.layout_colorrma, R.drawable.ic_rman},
		};
		ArrayList<String> labels = new ArrayList<String>();
		for (Object[] row : expected) {
			labels.add((String) row[0]);
		}
		PopupGridAdapter adapter = new PopupGridAdapter(context, labels);
		assertEquals(expected.length, adapter.getCount());
		for (int i = 0; i < expected.length; i++) {
			// A null convertView and null parent make the adapter inflate each tile afresh.
			View tile = adapter.getView(i, null, null);
			assertEquals(expected[i][1], ((TextView) tile.findViewById(R.id.title3)).getText().toString());
			assertEquals(expected[i][2], shadowOf(tile.findViewById(R.id.v3).getBackground()).getCreatedFromResId());
			assertEquals(expected[i][3], shadowOf(tile.findViewById(R.id.fd_posted_image3).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void anUnknownLabelIsABlankTileAndARecycledViewShowsItsOwnPosition() {
		// WEBINARS is not one of the labels above, and it gets the blank tile.
		PopupGridAdapter adapter = new PopupGridAdapter(context, new ArrayList<String>(Arrays.asList("WEBINARS", "NEWS")));
		View blank = adapter.getView(0, null, null);
		assertFalse(blank instanceof android.view.ViewGroup);
		// The blank tile is not a ViewGroup, so it holds no title3. For NEWS to show, the adapter
		// must inflate a new tile rather than reuse it.
		View recycled = adapter.getView(1, blank, null);
		assertEquals("NEWS", ((TextView) recycled.findViewById(R.id.title3)).getText().toString());
	}
}
