/*
 * Shows a static About screen: onCreateView inflates the aboutfrag layout, loads five typefaces
 * from the app assets and sets bold Calibri on the heading view and regular Calibri on the body
 * text. The other lifecycle hooks only call the superclass, so nothing is fetched or bound here.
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

public class AboutFragment extends Fragment {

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
		
		 // attachToRoot is false because the fragment manager adds the returned view to container
		 // itself; attaching it here as well would give the view two parents.
		 v = inflater.inflate(R.layout.aboutfrag, container, false);
		 
		 
		 mRestClient = new RestClient();
			
		  // Initialize Custom Fonts	
		 		faceB = Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/Brandon_Grot_W01_Bold.ttf");
		 		
		 		// Asset paths are case-sensitive, so each name must match the file under
		 		// assets/fonts exactly; these Typefaces are rebuilt each time the view is created.
		 		faceC = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/Calibri.ttf");
		 		
		 		faceCL = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/calibril.ttf");
		 		
		 		faceCB = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/Calibri_Bold.ttf");
		 		
		 		faceM = Typeface.createFromAsset(getActivity().getAssets(),
		 				"fonts/MercuryTextG1Roman.otf");
		 		
		// Both ids must exist in aboutfrag, or findViewById returns null and setTypeface throws a
		// NullPointerException.
		tv1 = (TextView) v.findViewById(R.id.tv1);
		tv1.setTypeface(faceCB);
		
		tv2 = (TextView) v.findViewById(R.id.abouttxt);
		tv2.setTypeface(faceC);
		

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		
	}
	
}
