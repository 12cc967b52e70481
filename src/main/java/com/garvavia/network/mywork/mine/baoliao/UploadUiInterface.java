/*
 * Declares a single no-argument callback, UploadComplete, for implementers to provide.
 */
package com.garvavia.network.mywork.mine.baoliao;

public interface UploadUiInterface {
	
	public void UploadComplete();

}
