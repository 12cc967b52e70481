/*
 * Mutable record for one upload task. UploadUtils fills it from that task's own SharedPreferences
 * file, and upload progress callbacks update it. Sizes come in two forms: task_length and
 * task_upsize are decimal strings that UploadUtils compares to decide completion, while the long
 * length is the uploaded count it copies into task_upsize.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.widget.ProgressBar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务实体类
 */
public class TaskInfo implements Serializable{
	private String task_path; //rar路径
	
	private String task_title; //新闻标题

	/**
	 * UploadUtils stores the task's UUID here as well as in UUID, and matches tasks by this value
	 * in isQueued, isreat and refresh.
	 */
	private String task_name;  //任务id
	
	/**
	 * Stored as text. A task counts as finished when this string equals task_upsize exactly, e.g.
	 * "5120" and "5120"; "5120" against "5120.0" would not match.
	 */
	private String task_length; //任务文件总长度
	
	private String task_upsize; //任务文件已上传长度
	
	private boolean task_isok; //此任务是否已完成
	
	private String task_filePath; //此任务中文件路径

	private String task_imgPath; //此任务中图片
	
	private String UUID;  //此任务的UUID
	
	private String fileName; //此任务打包后的压缩包名称

	private int task_statu; //-1 等待中 ； 3 已完成

	private String dataXmlPath; //XML文件存放的路径
	private String dataNum;  //数据包的数量
	/**
	 * UploadUtils writes this value into task_upsize as text, both in memory and in storage, so in
	 * practice it carries the uploaded byte count.
	 */
	private long   length; //文件的长度
	private ProgressBar progressBar; //进度条
	private int startClick = 0; //开始状态
	private int taskStatus = 0;//创建任务状态

	/**
	 * Restored from JSON in the task's preference file, or, when that key is absent, taken from
	 * the list passed to the most recent UploadFile call.
	 */
	private ArrayList<String> task_filePathList; //此任务中文件路径--传递多个

	private int taskstop = 0;//是否停止任务

	public int getTaskstop() {
		return taskstop;
	}
	public void setTaskstop(int taskstop) { this.taskstop = taskstop; }

	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public int getStartClick() {
		return startClick;
	}

	public void setStartClick(int startClick) {
		this.startClick = startClick;
	}

	public String getTask_title() {
		return task_title;
	}

	public void setTask_title(String task_title) {
		this.task_title = task_title;
	}


	public String getDataXmlPath() {
		return dataXmlPath;
	}

	public void setDataXmlPath(String dataXmlPath) {
		this.dataXmlPath = dataXmlPath;
	}

	public String getDataNum() {
		return dataNum;
	}

	public void setDataNum(String dataNum) {
		this.dataNum = dataNum;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public String getTask_name() {
		return task_name;
	}
	
	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}
	
	public String getTask_path() {
		return task_path;
	}
	
	public void setTask_path(String task_path) {
		this.task_path = task_path;
	}
	
	public String getTask_length() {
		return task_length;
	}
	
	public void setTask_length(String task_length) {
		this.task_length = task_length;
	}
	
	public String getTask_upsize() {
		return task_upsize;
	}
	
	public void setTask_upsize(String task_upsize) {
		this.task_upsize = task_upsize;
	}
	
	public boolean isTask_isok() {
		return task_isok;
	}
	
	public void setTask_isok(boolean task_isok) {
		this.task_isok = task_isok;
	}
	
	public int getTask_statu() {
		return task_statu;
	}
	
	public void setTask_statu(int task_statu) {
		this.task_statu = task_statu;
	}
	
	public String getUUID() {
		return UUID;
	}
	
	/**
	 * The parameter name differs from the field UUID, so the bare assignment targets the field.
	 */
	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTask_filePath() {
		return task_filePath;
	}

	public void setTask_filePath(String task_filePath) {
		this.task_filePath = task_filePath;
	}

	/**
	 * Returns the stored list itself, so a caller's changes affect this task.
	 */
	public ArrayList<String> getTask_filePathList() {
		return task_filePathList;
	}

	public void setTask_filePathList(ArrayList<String> task_filePathList) {
		this.task_filePathList = task_filePathList;
	}

	public String getTask_imgPath() {
		return task_imgPath;
	}

	public void setTask_imgPath(String task_imgPath) {
		this.task_imgPath = task_imgPath;
	}
}
