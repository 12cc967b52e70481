/*
 * Starts an upload for a new manuscript and lists the upload tasks with their progress. onCreate
 * fills the three upload URL templates in ConfigsUp. When the "tag" extra is "NewScriptSend", it
 * turns the RSSBean's file paths into ManuscriptBean entries, appends a generated XML to the path
 * list and passes both to UploadUtils, together with this activity as its two callback interfaces.
 * allTaskList fills the shared list and sends a Handler message that rebuilds the adapter, while
 * onUpdatePrograss replaces rows in place. Taps pause or resume a task in the row and in
 * MainService.allTask, and a long press deletes a task's files and stored preferences.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.zhibo.bean.ManuscriptBean;
import com.garvavia.network.mywork.zhibo.emoji.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUpManageActivity extends BaseActivity implements UploadInfoInterface, UploadUiInterface {	
	/**
	 * These are message codes; the handler below acts only on UI_REFRESH_STATUS.
	 */
	public static final int UI_REFRESH_STATUS = 1;
	public static final int CREATE_OVER = 0;
	public static final int ERROR_CONNECTION = 2;
	public static final int NO_FILE = 3;
	public static final int FILE_UP_OVER=4;
	public static final int FILE_UP_SIZE=5;

	private ListView listView;
	public FileUpAdapter adapter;
	/**
	 * This is the list shared by reference with every adapter the activity creates, so row edits
	 * here are what the adapter draws.
	 */
	private List<TaskInfo> list = new ArrayList<TaskInfo>();
	private ImageView back;	
	private RSSBean xmlMsgBean;
	private ArrayList<String> mListPath;
	private String serverAddress;
	SharedPreferences MyPreferences;	
	private String tag;
	private MyNetWorkApplication apps;
	private UploadUtils mUploadUtils;
	ArrayList<String> listpath = new ArrayList<String>();//用于格式化generator的参数
	private List<ListTitleBean> mtitleBeans;
	private List<ListTitleBean> mtitleBeans_4;


	/** 刷新任务列表 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created during construction on the main thread, so refresh messages
			// from allTaskList rebuild the adapter on that thread.
			switch (msg.what) {
			case UI_REFRESH_STATUS:
				initView();;
				break;
			}
		}			
	};
	
	/**
	 * UploadComplete schedules this Runnable, which shows a finished toast and closes the screen.
	 */
	Runnable r =new Runnable() {
		@Override
		public void run() {
			Toast.makeText(FileUpManageActivity.this, "上传完成", Toast.LENGTH_LONG).show();
			finish();
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to run before setContentView, or Android rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fileup_manage);
		 apps =(MyNetWorkApplication) getApplication();	
		 //初始化 必须
		 ConfigsUp.firstUploadUrl=Configs.Upload_Url+"/bvCaster_converge/phone/media/upload.jspx?requestType=getFileSize&uuid=%s&fileName=%s";
		 // The %s slots follow the query keys: uuid and fileName in each template, then the begin
		 // position for the data request, and total size, MD5 and info type for the finish notice.
		 ConfigsUp.SecondUploadUrl=Configs.Upload_Url+"/bvCaster_converge/phone/media/upload.jspx?requestType=uploadFile&uuid=%s&fileName=%s&beginPosition=%s";
		 ConfigsUp.ThirdUploadUrl=Configs.Upload_Url+"/bvCaster_converge/phone/media/upload.jspx?requestType=finishNotify&uuid=%s&fileName=%s&fileTotalSize=%s&fileMD5=%s&infoType=%s";
		 
		 mtitleBeans = new  ArrayList<ListTitleBean>();
		   mtitleBeans_4 = new  ArrayList<ListTitleBean>();
		
		 mUploadUtils = new UploadUtils(FileUpManageActivity.this, FileUpManageActivity.this);
		 
		findView();		
		// The "tag" extra is required, because equals is called on it directly.
		tag= getIntent().getStringExtra("tag");
		if(tag.equals("NewScriptSend")){
			  xmlMsgBean = (RSSBean) getIntent().getExtras().get("bean");
			  mListPath = xmlMsgBean.getList();
			  System.out.println("dd");
			  					/*格式化generator参数*/
					int i = 0;List<ManuscriptBean> dataList=new ArrayList<>();
					ManuscriptBean mManuscriptBean;String contain_file;
					// Each path gets a ManuscriptBean with its file name, path and a type code
					// chosen by suffix. For example, "/sdcard/a.mp4" gets "1" and "/sdcard/a.mp3"
					// gets "2". jpg, png and any unmatched suffix, such as an upper-case "JPG",
					// get "3".
					if(IsNonEmptyUtils.isList(mListPath)){
						while(i<mListPath.size()){
							 mManuscriptBean=new ManuscriptBean();
							 contain_file = mListPath.get(i);
							if(contain_file.startsWith("file:///")){
								contain_file = contain_file.replaceFirst("file:///", "");
								listpath.add( contain_file);
							}else{
								listpath.add( contain_file);
							}
							mManuscriptBean.setName(FileUtils.getFileName(contain_file));
							mManuscriptBean.setPath( contain_file);
							String type = "";
							if(contain_file.endsWith("jpg") || contain_file.endsWith("png")){
								type = "3";
							}else if(contain_file.endsWith("mp3")){
								type = "2";
							}else if(contain_file.endsWith("mp4")){
								type = "1";
							}else {
								type = "3";
							}
							mManuscriptBean.setType(type);
							dataList.add(mManuscriptBean);
							i++;
						}
						// The XML is built once every file is listed and is added last, so it
						// follows the files in listpath.
						String assemblyXML = FileUtils.assemblyXML(xmlMsgBean.getAuthor(),  xmlMsgBean.getTel(),  xmlMsgBean.getTitle(), apps.getLoginResultBean().getUserID(),"42", "", "", xmlMsgBean.getAddress(), xmlMsgBean.getContent(), dataList);
						System.out.println(""+assemblyXML);
						listpath.add(assemblyXML);

						// The first original path, prefix included, is passed as the third
						// argument; the branch without paths passes "" instead.
						mUploadUtils.UploadFile(Environment.getExternalStorageDirectory()+ "/upload/", listpath, mListPath.get(0),"3");
						
					}else{
						String assemblyXML = FileUtils.assemblyXML(xmlMsgBean.getAuthor(),  xmlMsgBean.getTel(),  xmlMsgBean.getTitle(), apps.getLoginResultBean().getUserID(),"42", "", "", xmlMsgBean.getAddress(), xmlMsgBean.getContent(), dataList);
						System.out.println(""+assemblyXML);
						listpath.add(assemblyXML);
						mUploadUtils.UploadFile(Environment.getExternalStorageDirectory()+ "/upload/", listpath, "","3");
					}
		}
	}

	/**
	 * Builds a new adapter instead of notifying, so the list view redraws from the shared list
	 * after tasks are appended.
	 */
	private void initView(){
		adapter = new FileUpAdapter(this, list,this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void UploadComplete() {
		// Posts r on the main-thread handler 4000 ms from now, and each call adds its own posting.
		handler.postDelayed(r, 4000);
	}

	private void findView(){

		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(backListener);

		listView = (ListView) findViewById(R.id.lv);
		// The adapter starts on the still-empty shared list, so no rows show until allTaskList
		// adds tasks.
		adapter = new FileUpAdapter(FileUpManageActivity.this, list,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps change the status by its code. 1 becomes 2, 2 becomes 1 only when
				// getTaskstop() returns 0, and 4 becomes 1. Any other code does nothing.
				TaskInfo info = list.get(position);
				int task_statu = info.getTask_statu();
				switch (task_statu) {
				case 1:// 表示正在上传---》停止
					info.setTask_statu(2);
					list.set(position, info);
					adapter.setList(list);
					adapter.notifyDataSetChanged();

					// Matching by task name, every entry in MainService.allTask with that name
					// gets service status 1. setTaskStatus keeps its own codes, separate from
					// task_statu.
					for (int i = 0; i < MainService.allTask.size(); i++) {
						TaskInfo info2 = MainService.allTask.get(i);
						if (info2.getTask_name().equals(info.getTask_name())) {
							info2.setTaskStatus(1);// 停止
						}
					}

					break;
				case 2:// 表示停止 ---》正在上传
					if(info.getTaskstop()==0){
						info.setTask_statu(1);
						list.set(position, info);
						adapter.setList(list);
						adapter.notifyDataSetChanged();

						// indexOf relies on TaskInfo equality. The matching task in
						// MainService.allTask, or the row's task otherwise, gets service status 0.
						int flag = MainService.allTask.indexOf(info);
						if (flag > -1) {
							MainService.allTask.get(flag).setTaskStatus(0);
							
						} else {
							info.setTaskStatus(0);
						}
					}
					break;
				case 4://错误状态-》正在上传
					info.setTask_statu(1);
					list.set(position, info);
					adapter.setList(list);
					adapter.notifyDataSetChanged();

					// A task already found in MainService.allTask gets no further change here.
					// Only a task missing from it gets service status 0.
					int flag = MainService.allTask.indexOf(info);
					if (flag > -1) {
						
					} else {
						info.setTaskStatus(0);
					}
					break;
				}
			}
		});


		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				final String[] action = { "删除", "取消" };
				AlertDialog al = new android.app.AlertDialog.Builder(
						FileUpManageActivity.this).setTitle("操作选项")
						.setItems(action, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the first item, delete, does anything; choosing cancel just
								// closes the dialog.
								if (which == 0) {
									TaskInfo task = list.get(position);//移除载自己
									MainService.allTask.remove(task);

									String dataXmlPath = task.getDataXmlPath();//删除xml
									File file1 = new File(dataXmlPath);
									String copy_dataXmlPath = dataXmlPath.replace(".xml", "-copy.xml");
									// The "-copy" twin and the file at the path with "uploading"
									// replaced by "caogao" are deleted only when the data XML
									// itself exists.
									if (file1.exists()) {
										com.garvavia.network.mywork.mine.cutting.FileUtil.delFile1(dataXmlPath);
										com.garvavia.network.mywork.mine.cutting.FileUtil.delFile1(copy_dataXmlPath);
										String caogao = dataXmlPath.replace("uploading", "caogao");
                                        com.garvavia.network.mywork.mine.cutting.FileUtil.delFile1(caogao);
									}else{
										System.out.println("%%%%%%%%%%%%  *任务对应的 稿件xml 不存在*  %%%%%%% %%%%%");
										
									}

									//删除数据库对应的信息
									String dataPath = task.getDataNum();
									// JWZT_Tasks maps each task's data number to the name of its
									// own preferences file and keeps a count under "dataNum".
									// Deleting a task removes its entry, lowers the count (for
									// example "3" becomes "2") and clears that file. parseInt
									// needs "dataNum" to hold a number.
									SharedPreferences preferences = getSharedPreferences("JWZT_Tasks", Context.MODE_PRIVATE);
									String config_file = preferences.getString(dataPath, "");
									String dataNumStr = preferences.getString("dataNum", "");
									int dataNum = Integer.parseInt(dataNumStr);
									SharedPreferences.Editor editor = preferences.edit();
									editor.remove(task.getDataNum());
									//dataNum的值减一
									editor.remove("dataNum");
									editor.putString("dataNum", (dataNum - 1)+"");
									editor.commit();
									//删除数据库对应的所有信息值
									SharedPreferences preferences2 = getSharedPreferences(config_file, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor2 = preferences2.edit();
									editor2.clear();
									editor2.commit();
									//删除list view
									list.remove(position);
									adapter.notifyDataSetChanged();

									File file = new File(task.getTask_path());	//删除 rar 包
									file.delete();
									System.out.println("删除 rar 包:"+file.exists());
									Toast.makeText(getApplicationContext(),
											"已删除", Toast.LENGTH_SHORT).show();

								}

							}
						}).show();

				return true;
			}

		});

	}

	@Override
	public void allTaskList(List<TaskInfo> list) {
		// Only tasks with a status other than 3 are appended, after any already listed, so
		// finished tasks never appear. A list that isList rejects sends no refresh.
		if (IsNonEmptyUtils.isList(list)) {
			for (int i = 0; i < list.size(); i++) {
				System.out.println("===================>>" + list.get(i).getFileName());
				if(list.get(i).getTask_statu() != 3){//没有传完的
					this.list.add(list.get(i));
				}
			}
			handler.sendEmptyMessage(UI_REFRESH_STATUS);
		}
	}

	@Override
	public void onUpdatePrograss(TaskInfo info, List<TaskInfo> list) {

		System.out.println("=========================>>"+info.getTask_length()+"===="+info.getLength());
		// Progress reports that arrive before the adapter exists are ignored.
		if (adapter != null) {
			for (int i = 0; i < this.list.size(); i++) {
				TaskInfo info2 = this.list.get(i);
				// Rows are matched by task name. Status 3 goes on the listed object when
				// task_length parses to the received length, for example "2048" and 2048, and 1
				// otherwise. After that, the slot holds the incoming info object itself.
				if (info.getTask_name().equals(info2.getTask_name())) {
					String task_length = info.getTask_length();
					long reciverLength = info.getLength();
					if(Long.parseLong(task_length) == reciverLength){
						info2.setTask_statu(3);
					}else{										
						info2.setTask_statu(1);										
					}
					this.list.set(i, info);
					adapter.setList(this.list);
					adapter.notifyDataSetChanged();
				}

			}
		}
	}

	@Override
	public void onCreateTaskOver(TaskInfo info, List<TaskInfo> list) {
	}

	@Override
	public void onComplete(TaskInfo info, List<TaskInfo> list) {
	}

	
	
	/**
	 * Both failure callbacks only show a toast; the list and the task statuses stay unchanged.
	 */
	@Override
	public void onException(TaskInfo info, List<TaskInfo> list) {
		UserToast.toSetToast(this, "网络连接异常，请稍后再试...");	
	}

	@Override
	public void onNoFile() {
		UserToast.toSetToast(this, "所要上传的文件不存在（路径更改 或者 已经删除）...");	

	}

	
	
	@Override
	protected void initDataOnStart(String content, int startNum) {
	}

	@Override
	protected void initDataOnSuccess(String content, int startNum) {
	}

	@Override
	protected void initDataOnFailure(String content, int startNum) {
	}


	//*********************       返回        *****************************
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			FileUpManageActivity.this.finish();
		}
	};

	//*********************      转换文稿          *****************************
	private View.OnClickListener editerListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent mIntent = new Intent(FileUpManageActivity.this, EditActivity.class);
			startActivity(mIntent);
			finish();
		}
	};

	//**********************快速投稿*******************************
	private View.OnClickListener newsbiderListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			String filePath = Environment.getExternalStorageDirectory()
					+ "/AnQing/XML1/"
					+ String.valueOf("http://media.example/nodeXml/11561.xml".hashCode())
					+ ".xml";


			File filetest = new File(filePath);
			Log.i("desc",filePath);
			Log.i("desc",filePath);
			Log.i("desc",filePath);
			if (filetest.exists()) {
				FirstXmlParser parserXml = new FirstXmlParser();
				
				try {
					mtitleBeans = parserXml.parserXml(filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (mtitleBeans.size() != 0) {
				for (ListTitleBean titleBean : mtitleBeans) {
					if(AppContacts.FIVEATTR==Integer.parseInt(titleBean.getAttr())){
						System.out.println(titleBean.getName());
						System.out.println(titleBean.getAddress().get(0));
						mtitleBeans_4.add(titleBean);
					}
				}
			}
	}
			mtitleBeans_4.size();
			finish();
		}		
	};


}
