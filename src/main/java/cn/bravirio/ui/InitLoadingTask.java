/*
 * Toggles InitAct's busy state: with showLoading true it disables the male, female and login
 * buttons and shows the progress bar; with false it hides the bar and enables them again.
 */
package cn.bravirio.ui;

import android.view.View;

final class InitLoadingTask implements Runnable {
	final InitAct activity;
	final boolean showLoading;
	InitLoadingTask(InitAct act, boolean showProgress){activity=act;showLoading=showProgress;}
	
	@Override
	public final void run() {
	    // Does nothing at all while progressBar is null.
	    if (activity.progressBar != null)
	    {
	    	if (showLoading)
	    	{
	    		activity.maleButton.setEnabled(false);
	    		activity.femaleButton.setEnabled(false);
	    		activity.loginButton.setEnabled(false);
	    		activity.progressBar.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		activity.progressBar.setVisibility(View.GONE);
	    		activity.maleButton.setEnabled(true);
	    		activity.femaleButton.setEnabled(true);
	    		activity.loginButton.setEnabled(true);
	    	}
	    }
	}
}
