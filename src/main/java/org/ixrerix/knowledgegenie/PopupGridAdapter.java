/*
 * Turns a list of section labels into grid tiles. Each label is compared, ignoring case, with a
 * fixed set of section names. A match inflates the gridjournal layout and sets the tile's title
 * text, bold font, coloured background and icon. The tile count follows the list size, while
 * getItem and getItemId carry no data, so callers must read labels from their own copy of the
 * list.
 */
package org.ixrerix.knowledgegenie;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PopupGridAdapter extends BaseAdapter{

	/**
	 * One tile per entry, and list order is tile order. The list is stored as passed, so later
	 * changes to it change the count and the tiles.
	 */
	private final ArrayList<String> mThumbIds;
	/**
	 * Only faceCB is ever assigned; it is reloaded each time a tile is built.
	 */
	Typeface faceB, faceC, faceCB, faceM, faceCL;
	private Context context;

	public PopupGridAdapter(Context c, ArrayList<String> mThumbIds) {
		this.context = c;
		this.mThumbIds = mThumbIds;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;
		if (convertView == null) {
			// Stays as the returned view when a label matches none of the names below, giving a
			// blank tile.
			gridView = new View(context);
			TextView title3;
			// Loads the font from assets on every new tile rather than once per adapter.
			faceCB = Typeface.createFromAsset(context.getAssets(), "fonts/Calibri_Bold.ttf");
			// The comparison ignores case, so "journals" also matches. A null entry in the list
			// would throw here.
			if(mThumbIds.get(position).equalsIgnoreCase("JOURNALS")) {
				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView)gridView.findViewById(R.id.title3);
				title3.setText("JOURNALS");
				title3.setTypeface(faceCB);


				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_colorjournal);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_journalsn);
			}else if(mThumbIds.get(position).equalsIgnoreCase("EBOOKS")) {

				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView)gridView.findViewById(R.id.title3);
				title3.setText("EBOOKS");
				title3.setTypeface(faceCB);

				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_colorebook);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_ebooksn);
			}else if(mThumbIds.get(position).equalsIgnoreCase("CMEs")){
				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView)gridView.findViewById(R.id.title3);
				title3.setText("CMEs");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_colorcme);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_cmen);

			}else if(mThumbIds.get(position).equalsIgnoreCase("NEWS")) {
				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView)gridView.findViewById(R.id.title3);
				title3.setText("NEWS");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_gibbins);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_newsn);
			}else if(mThumbIds.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")){

				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView)gridView.findViewById(R.id.title3);
				// The label is matched with a space but shown on two lines, for example "CLINICAL
				// GUIDELINES" is shown as "CLINICAL" over "GUIDELINES".
				title3.setText("CLINICAL\nGUIDELINES");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_colorclinical);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_clincalguiden);


			}else if(mThumbIds.get(position).equalsIgnoreCase("EVENT CALENDAR")){
				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView)gridView.findViewById(R.id.title3);
				title3.setText("EVENT\nCALENDAR");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_colorcalender);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_conferencen);


			}else if(mThumbIds.get(position).equalsIgnoreCase("DENTOPEDIA")){

				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView) gridView.findViewById(R.id.title3);
				title3.setText("DENTOPEDIA");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_dentocolor);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_dentistryn);


			} else if(mThumbIds.get(position).equalsIgnoreCase("ODC ACADEMY")){

				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView) gridView.findViewById(R.id.title3);
				title3.setText("OCD ACADEMY");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.ocdcolorlay);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ocd_icon);

			}else if(mThumbIds.get(position).equalsIgnoreCase("PRESENTATIONS")){

				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView) gridView.findViewById(R.id.title3);
				title3.setText("PRESENTATIONS");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_colorppt);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_presentationn);

			}else if(mThumbIds.get(position).equalsIgnoreCase("RMAs")){

				gridView = inflater.inflate(R.layout.gridjournal, null);
				title3 = (TextView) gridView.findViewById(R.id.title3);
				title3.setText("RMAs");
				title3.setTypeface(faceCB);
				View v3 = gridView.findViewById(R.id.v3);
				v3.setBackgroundResource(R.drawable.layout_colorrma);

				ImageView fd_posted_image3 = (ImageView)gridView.findViewById(R.id.fd_posted_image3);
				fd_posted_image3.setBackgroundResource(R.drawable.ic_rman);

			}
		} else {
			// Recycled views are not reused. The recursive call passes null, so it always takes
			// the branch above and builds a fresh tile, one level deep.
			gridView = getView(position, null, parent);
		}

		return gridView;
	}
	@Override
	public int getCount() {
		// Each label in the list yields exactly one position, including labels that match no
		// section.
		return mThumbIds.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns null for every position, so the adapter cannot be used to look up the label
		// behind a tile.
		return null;
	}
	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell tiles apart.
		return 0;
	}
}
