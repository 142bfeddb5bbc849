/*
 * Shows a static Mission screen in the same way as the About screen, but from the missionfragment
 * layout: it inflates the view, loads five typefaces from the assets and sets bold Calibri on tv1
 * and regular Calibri on the abouttxt view. onCreate and onActivityCreated only call the
 * superclass, so the screen has no dynamic content.
 */
package org.ixrerix.knowledgegenie.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.model.MyBookmark;
import org.ixrerix.knowledgegenie.util.RestClient;

public class MissionFragment extends Fragment {

	private RestClient mRestClient = null;
 	Context mContext=null;
 	private SwipeRefreshLayout swipeContainer;
 	
 	private List<MyBookmark> ebookfeeddetail = null;
 	private ListView mListView = null;
 	
 	//Fonts
 			Typeface faceB,faceC,faceCL,faceCB,faceM;
 	
 		private int pgno=1;
 View v;
 TextView tv1,tv2;
 
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/* ************************************************************************************************************************************ .
	 * 
	 * This Function is used for inflating Layout/ Design this Fragment.  
	 * 
	 * 
	 * ************************************************************************************************************************************
	 * 
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 // The fragment manager attaches the returned view to container, so attachToRoot must stay
		 // false to avoid adding the view twice.
		 v = inflater.inflate(R.layout.missionfragment, container, false);
		 
		 
		 // getActivity() is non-null here because onCreateView runs only while the fragment is
		 // attached to its activity.
		 mRestClient = new RestClient();
			
		  // Initialize Custom Fonts	
		 		faceB = Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/Brandon_Grot_W01_Bold.ttf");
		 		
		 		faceC = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/Calibri.ttf");
		 		
		 		faceCL = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/calibril.ttf");
		 		
		 		faceCB = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/Calibri_Bold.ttf");
		 		
		 		faceM = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/MercuryTextG1Roman.otf");
		 		
		tv1 = (TextView) v.findViewById(R.id.tv1);
		tv1.setTypeface(faceCB);
		
		// The body id is abouttxt even in this layout; if missionfragment lacks that id,
		// findViewById returns null and setTypeface throws.
		tv2 = (TextView) v.findViewById(R.id.abouttxt);
		tv2.setTypeface(faceC);
		

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		
	}
	
}
