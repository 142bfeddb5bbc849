/*
 * Holds process-wide state in public static fields that any class can read or change; onCreate
 * adds nothing to the superclass.
 */
package org.ixrerix.knowledgegenie;

import android.app.Application;

public class MyApplication extends Application {
	public static String[] blockerlist;

	static public String otpnumber = "";
	static public String phonenumber = "";
static public String loginid="";
	static public String currentpage = "1";
	static public String totalnumber = "0";
	static public String totalpage = "1";

	static public int completedcme = 0;
	static public int availablecme = 0;
public static String articalid="edp18164";

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
