/*
 * Callback for switching the page's pause-all and start-all button text.
 */
package com.garvavia.network.mywork.download;

//页面全选暂停文字改变，开始文字也一样
public interface DownLoadAllPauseStart {
	public void setAllPauseStart();
}
