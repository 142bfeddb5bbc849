/*
 * Handles list item taps by passing the clicked position to selectItem, which prints a log line
 * for positions 0 to 2 and does nothing for any other position.
 */
package org.ixrerix.knowledgegenie;

import android.view.View;
import android.widget.AdapterView;

public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id){
	  System.out.print ("click position: " + position);
	  this.selectItem(position);
	}
	private void selectItem(final int position){
	  switch (position) {
	    case 0:
	    	System.out.print ("click one");
	      break;
	    case 1:
	    	System.out.print ("click two");
	      break;
	    case 2:
	    	System.out.print ("click three");
	      break;
	  }
	}
}
