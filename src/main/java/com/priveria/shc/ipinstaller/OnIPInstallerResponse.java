/*
 * Callback that receives each parsed device reply from IPInstaller.
 */
package com.priveria.shc.ipinstaller;

/**********************************************************************************************
 * INTERFACE	: OnIPInstallerResponse
 * Description	: IPInstaller Callback Interface
 **********************************************************************************************/
public interface OnIPInstallerResponse {
	/**
	 * Called once per received reply, through an Android Handler on the thread that created the
	 * IPInstaller.
	 */
	void onIPInstallerResponse(IPInstallerData device);
}
