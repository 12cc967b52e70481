/*
 * Runs a news search screen. Keywords come from typing, from saved history tags or from a
 * hot-words grid, and are sent as request 10001; the JSON reply reaches initDataOnSuccess, which
 * fills searchDataBeans and posts a message to mHandler to show the result list. Each onResume
 * reads the per-user comma-joined history from preferences into mVals, rebuilds the tag layout and
 * requests the hot words as 10002, whose reply builds the grid and attaches the result-list click
 * handler. Result taps go to typeJump, which picks a detail, video or gallery screen from the
 * item's newsAttr.
 */
package com.garvavia.network.mywork.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.adpater.CommonAdapter;
import com.garvavia.network.mywork.adpater.CommonViewHolder;
import com.garvavia.network.mywork.application.MyNetWorkApplication;
import com.garvavia.network.mywork.bean.MainJsonBean;
import com.garvavia.network.mywork.infacet.DialogConfirmCallbackInterface;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.mywork.newstuwenviedeo.ShowNewsVideoActivity;
import com.garvavia.network.mywork.sousuopackage.FlowLayout;
import com.garvavia.network.mywork.sousuopackage.SearchAdapter;
import com.garvavia.network.mywork.sousuopackage.SharePreferenceUtils;
import com.garvavia.network.mywork.uibase.BaseActivity;
import com.garvavia.network.mywork.untils.DeviceUtils;
import com.garvavia.network.mywork.untils.DialogUtils;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.garvavia.network.mywork.untils.UserToast;
import com.garvavia.network.mywork.xrecycleview.StatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, DialogConfirmCallbackInterface {

    private FlowLayout mFlowLayout;
    /**
     * History keywords split from the stored comma-joined string, or null when nothing is stored;
     * initData turns each entry into a tag.
     */
    private String[] mVals ;
    private LayoutInflater mInflater;
    private ImageView img_delete;
    private ImageView img_erweima;
    private SharePreferenceUtils sharePreferenceUtils;
    private String userId;
    private EditText name_et;
    /**
     * Never changed in this class, so every search asks for page 1.
     */
    private int currentpage=1;
    private GridView gv;
    LinearLayout searchlist;
    LinearLayout searchrecords;
    private CommonAdapter commonAdapter;
    /**
     * True once a search has returned rows; the cancel button only acts while it is set.
     */
    private boolean isData;
    /**
     * Written by the 10001 reply and read later by the handler and by the result-list click
     * listener, so both see the latest search.
     */
    private List<MainJsonBean> searchDataBeans;
    private MyNetWorkApplication application;
    private LoginResultBean loginUserBean;
    private SearchAdapter searchAdapter;
    private ListView listView;
    private int pageSize = 20 ;
    /**
     * Created with no looper argument, so it runs on the thread that builds the activity, the main
     * thread. Message 1 means the last search returned rows and 2 means it returned none; every
     * message first dismisses the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismisLoadingDialog();
            switch (msg.what) {
                case 1:
                    isData = true;
                    if (IsNonEmptyUtils.isList(searchDataBeans)){
                        // A new SearchAdapter is built for each result set rather than refilling
                        // the old one.
                        SearchAdapter adapter = new SearchAdapter(SearchActivity.this,searchDataBeans);

                        // listView is assigned in initView, so results can be shown before the
                        // hot words have loaded.
                        listView.setAdapter(adapter);

                        StatusBarUtil.setListViewHeightBasedOnChildren(listView);
                    }



                    break;

                case 2:
                    isData = false;
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void initDataOnStart(String json, int requestCode) {

    }

    @Override
    protected void initDataOnSuccess(String json, int requestCode) {
        // Request code 10001 is a keyword search sent by getSearchData, and 10002 is the hot-word
        // list sent by initData.
        if (requestCode == 10001){
            searchDataBeans = JSON.parseArray(json,MainJsonBean.class);
            if (IsNonEmptyUtils.isList(searchDataBeans)){
                // The panels are switched here at once, while isData and the list adapter are set
                // only when the handler processes the message.
                mHandler.sendEmptyMessage(1);
                searchlist.setVisibility(View.VISIBLE);
                searchrecords.setVisibility(View.GONE);
            }else {
                mHandler.sendEmptyMessage(2);
                searchlist.setVisibility(View.GONE);
                searchrecords.setVisibility(View.VISIBLE);
            }
        }else if (requestCode == 10002){
            // Each JSON array element is turned into its string form, so the grid shows plain text
            // whatever the element type.
            final List<String> list = new ArrayList<>();
            List<Object> objectList = JSON.parseArray(json);
            for (Object string : objectList){
                list.add(string.toString());
            }
            if (IsNonEmptyUtils.isList(list)){

                commonAdapter = new CommonAdapter<String>(this,list,R.layout.hot_search_item_layout) {
                    @Override
                    protected void convertView(View view, String data, int position) {
                        TextView text = (TextView) CommonViewHolder.get(view,R.id.text);

                        // Rank is 1-based: position 0 is shown as "1 news".
                        int i = position + 1;
                        String s = String.valueOf(i);

                        text.setText(s + " " +data);
                        // Only the top three ranks are coloured. The text starts with the rank, so
                        // indexOf returns 0 and the span runs from 0 to s.length(), e.g.
                        // characters 0 to 1 of "1 news".
                        if (i <= 3){
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text.getText().toString());
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
                            int start = text.getText().toString().indexOf(s);
                            if (start != -1) {
                                stringBuilder.setSpan(colorSpan, start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            text.setText(stringBuilder);
                        }

                    }
                };
                gv.setAdapter(commonAdapter);
                commonAdapter.notifyDataSetChanged();
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A hot-word tap searches first and then saves the word to history.
                        getSearchData(list.get(position));
                          PutSaveSearch(list.get(position));
                    }
                });

                // The result-list click listener is attached only after a non-empty hot-word list
                // arrives; it reads the searchDataBeans field at tap time, so it opens items from
                // the latest results.
                listView =(ListView)findViewById(R.id.listView);
                //点击搜索结果跳转
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        typeJump(searchDataBeans,position);
                    }
                });

            }
        }
    }

    /**
     * newsAttr "0" opens the article screen with "ids" as nodeid and id joined by a comma, e.g.
     * node 12 and id 345 give "12,345"; "1" opens the video screen unless newsArgs3 is the audio
     * label; "2" opens the gallery screen with ids and the title; any other value does nothing.
     */
    private void typeJump(List<MainJsonBean> list, int position) {
        if (IsNonEmptyUtils.isList(list)){
            String id = list.get(position).getId().trim();
            String newsAttr = list.get(position).getNewsAttr();
            if (newsAttr.equals("0")){
                Intent intent = new Intent(SearchActivity.this, ShowNewsDetailsActivity.class);
                String ids = list.get(position).getNodeid()+","+list.get(position).getId();

                intent.putExtra("ids", ids);
                intent.putExtra("bean", list.get(position));

                startActivity(intent);
            }else if(newsAttr.equals("1")){
                String newsArgs3 = list.get(position).getNewsArgs3();
                // This branch and the final else build the same intent, so any newsArgs3 other
                // than the audio label opens the video screen.
                if(newsArgs3.equals("视频")) {
                    Intent intent = new Intent(SearchActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", list.get(position).getNodeid());
                    intent.putExtra("newsid", list.get(position).getId());
                    intent.putExtra("bean", list.get(position));
                    startActivity(intent);

                }else if(newsArgs3.equals("音频")){
                    //音频不在此处打开
                }else {
                    Intent intent = new Intent(SearchActivity.this, ShowNewsVideoActivity.class);
                    intent.putExtra("nodeid", list.get(position).getNodeid());
                    intent.putExtra("newsid", list.get(position).getId());
                    intent.putExtra("bean", list.get(position));
                    startActivity(intent);
                }

            }else if(newsAttr.equals("2")){

                Intent intent = new Intent(SearchActivity.this, ShowNewsTujiActivity.class);
                String ids = list.get(position).getNodeid()+","+list.get(position).getId();

                intent.putExtra("ids", ids);
                intent.putExtra("titlename", list.get(position).getName());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initDataOnFailure(String json, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        application = (MyNetWorkApplication) getApplication();
        loginUserBean = application.getLoginResultBean();
        // userId keys the saved history: the login user ID when it is non-empty, the device UUID
        // when nobody is logged in, and it stays null when a login exists but its ID is empty.
        if (loginUserBean != null) {

            if (IsNonEmptyUtils.isString(loginUserBean.getUserID())) {
                userId = loginUserBean.getUserID();
            }
        } else {
            userId = DeviceUtils.getDeviceUUID(this).toString();
        }
		
        initView();
    }

    private void initView() {
        searchrecords = (LinearLayout) findViewById(R.id.searchrecords);
        searchlist = (LinearLayout) findViewById(R.id.searchlist);
        // Cancel acts only while results are showing; it switches back to the history panel and
        // reloads history and hot words.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isData){
                    isData = false;
                    searchlist.setVisibility(View.GONE);
                    searchrecords.setVisibility(View.VISIBLE);
                    getHotSearches();
                }
            }
        });
        // The img_erweima view closes the screen.
        findViewById(R.id.img_erweima).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        name_et = (EditText) findViewById(R.id.name_et);
        img_erweima = (ImageView) findViewById(R.id.img_erweima);
        name_et.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, which is what the Enter
                // key on a hardware keyboard reports, so both Enter and the keyboard's search
                // button trigger a search.
                if(actionId == EditorInfo.IME_ACTION_UNSPECIFIED||actionId== EditorInfo.IME_ACTION_SEARCH)  {
                    // Acts on a soft keyboard action (no key event) or a key press. Returning
                    // false lets the keyboard run its default handling too.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        //搜索功能
                        name_et.clearFocus();
                        // The text is saved and searched before the field is cleared; clearing
                        // first would send an empty keyword.
                        PutSaveSearch(v.getText().toString());//存入搜索历史
                        getSearchData(v.getText().toString());
                        name_et.setText("");
                    }
                    return false;
                }
                return false;
            }
        });
        name_et.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                IsNonEmptyUtils.isString(s.toString());
            }
        });
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (FlowLayout) findViewById(R.id.id_flowlayout);


        // The refresh layout only gets its colours here; no refresh or load-more listener is set
        // on it in this class.
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setPrimaryColorsId(R.color.sql_text, android.R.color.black);

        gv = findViewById(R.id.gv);
        // listView is looked up here and again when hot words arrive; both lookups return the same
        // view.
        listView = (ListView) findViewById(R.id.listView);


    }

    /**
     * 保存搜索关键词到历史记录
     * @param tv
     */
    private void PutSaveSearch(String tv) {
        // History is one comma-joined string per user, e.g. "news,sport,". A keyword is skipped if
        // it is empty or already saved as a whole entry in that string.
        String data = sharePreferenceUtils.getString("SEARCHKEYWORD",userId,"");
        // Example: stored "news,sport," and tv "sport" give ",news,sport,", which contains
        // ",sport,", so nothing is written; tv "spo" is not found, and "news,sport,spo," is
        // stored. The added leading comma lets the first entry match too.
        if (IsNonEmptyUtils.isString(data)){
            if (tv.length() > 0 && !("," + data).contains("," + tv + ",")){
                sharePreferenceUtils.putString("SEARCHKEYWORD",userId,data + tv + ",");
            }
        }else {
            // With no history yet, the keyword is stored with its trailing comma and without the
            // length check.
            sharePreferenceUtils.putString("SEARCHKEYWORD",userId,tv + ",");
        }
    }

    private void getSearchData(String name) {

        // The query always asks for page currentpage (1) with pageSize (20) rows. The keyword is
        // URL-encoded before it is inserted.
        String url = String.format(Configs.Search_word_query,Uri.encode(name),pageSize,currentpage);
        // With Configs.DebugLog on, the built URL is printed to standard output.
        if (Configs.DebugLog){
            System.out.println("收藏url"+url);
        }
        // The reply comes back through initDataOnSuccess with code 10001.
        getData(url,10001);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History tags and hot words are reloaded each time the screen returns to the foreground,
        // e.g. after coming back from a news page.
        getHotSearches();
    }
    /**
     * 读取搜索历史并请求热门搜索
     */
    private void getHotSearches() {
        String data = sharePreferenceUtils.getString("SEARCHKEYWORD",userId,"");
        if (IsNonEmptyUtils.isString(data)){
            // String.split drops trailing empty strings, so "news,sport," yields two entries.
            mVals = data.split(",");
        }else {
            mVals = null;
        }
        initData();
    }



    private void initData() {
        // Old tags are removed first so that repeated calls don't duplicate them.
        mFlowLayout.removeAllViews();
        if (mVals != null && mVals.length>0) {
            for (int i = 0; i < mVals.length; i++) {
                TextView view = (TextView) mInflater.inflate(R.layout.search_label_tv,
                        mFlowLayout, false);
                view.setText(mVals[i]);
                final String str = view.getText().toString();
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag tap searches but does not write history again, since the word came
                        // from history.
                        getSearchData(str);
                    }
                });
                mFlowLayout.addView(view);
            }
        }

        // Hot words are requested on every call, even when there is no history.
        String url = String.format(Configs.Hot_word_query);
        getData(url,10002);

    }
    @Override
    public void onClick(View v) {
        // Confirmation is asked only when history exists; with none, a toast is shown instead.
        if (v.getId() == R.id.img_delete){
            String data = sharePreferenceUtils.getString("SEARCHKEYWORD",userId,"");
            if (IsNonEmptyUtils.isString(data)){
                DialogUtils.showAlert(this,"确认删除历史搜索",this);
            }else {
                UserToast.toSetToast(this,"您还没有搜索过任何内容");
            }
        }
    }

    @Override
    public void dialogConfirm() {
        // Clears the SEARCHKEYWORD store and the tags on screen; mVals keeps the old entries until
        // getHotSearches runs again.
        sharePreferenceUtils.clearSharePreference("SEARCHKEYWORD");
        mFlowLayout.removeAllViews();

    }

    @Override
    public void dialogCanncel() {

    }
}
