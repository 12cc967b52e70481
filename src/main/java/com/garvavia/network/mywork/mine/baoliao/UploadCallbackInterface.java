/*
 * Varargs callback whose first argument UploadUtils reads as a status code.
 */
package com.garvavia.network.mywork.mine.baoliao;

/**
 *ConfigsUp.mCallbackInterface进程监听接口
 **/
public interface UploadCallbackInterface {
	public void refresh(Object... param);
}
