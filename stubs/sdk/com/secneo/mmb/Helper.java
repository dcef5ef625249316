// Stand-in for the Secneo Helper that loads the MM SDK's libraries: here there is nothing to install.
package com.secneo.mmb;

import android.app.Application;

public class Helper {
	public static void install(Application application) {
	}
}
