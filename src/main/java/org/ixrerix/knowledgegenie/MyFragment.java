/*
 * Renders one page of a tutorial pager. The page number comes from the fragment arguments and
 * picks which of nine full-screen background images to show. Page 10 instead finishes the hosting
 * activity. Each page uses the same layout, with only the background of rlay changing.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyFragment extends Fragment {

	ImageView imageView;
	private Button bottomButton;
	RelativeLayout rlay;
	static int pageNo;
	View rootView;
	Context mContext = null;
	public String[] titleArray;
	public Integer[] imgArray;
	ImageView bannerImage;

	/**
	 * Set once in onCreate from the arguments and read by onCreateView to choose the page.
	 */
	int mCurrentPage;
	TextView tv;

	/**
	 * Used by the framework to recreate this fragment.
	 */
	public MyFragment() {
	}

	/**
	 * Holds the given context to finish it on the page past the last one.
	 */
	public MyFragment(Context context) {
		// The page-10 branch casts this to Activity, so the context passed here must be an
		// Activity.
		this.mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null; if the key is absent the page becomes 0, which matches no
		// branch below.
		mCurrentPage = getArguments().getInt("current_page", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Pages 1 to 9 map to tutes1 to tutes9; for example, page 4 inflates the shared tutorial
		// layout and sets tutes4 as the background of rlay.
		if (mCurrentPage == 1) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes1);

		} else if (mCurrentPage == 2) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes2);
		} else if (mCurrentPage == 3) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes3);
		} else if (mCurrentPage == 4) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes4);
		} else if (mCurrentPage == 5) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes5);
		} else if (mCurrentPage == 6) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes6);
		} else if (mCurrentPage == 7) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes7);
		} else if (mCurrentPage == 8) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes8);
		} else if (mCurrentPage == 9) {

			rootView = inflater.inflate(R.layout.myfragment_layout_tuorial,
					container, false);
			rlay = (RelativeLayout) rootView.findViewById(R.id.rlayout);
			rlay.setBackgroundResource(R.drawable.tutes9);
		} else if (mCurrentPage == 10) {
			((Activity) mContext).finish();
		}
		// For page 10 or any page outside 1 to 10 nothing is inflated, so rootView keeps its
		// earlier value, null on a new instance.
		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
