/*
 * Callbacks from UploadUtils to an upload screen: the full task list after a task is added, and
 * per-task events that carry the affected TaskInfo plus UploadUtils' own live list.
 */
package com.garvavia.network.mywork.mine.baoliao;

import java.util.List;

public interface UploadInfoInterface {
	
	public void allTaskList(List<TaskInfo> list); //上传界面显示所有任务列表
	
	public void onCreateTaskOver(TaskInfo info,List<TaskInfo> list); //上传界面接收创建任务完成后的TaskInfo对象返回值
	
	public void onUpdatePrograss(TaskInfo info,List<TaskInfo> list); //上传界面接收文件上传长度后的TaskInfo对象返回值

	public void onException(TaskInfo info,List<TaskInfo> list); //上传界面接收异常的TaskInfo对象返回值

	public void onComplete(TaskInfo info,List<TaskInfo> list); //上传界面接收完成的TaskInfo对象返回值

	public void onNoFile(); //上传界面未选择文件返回

}
