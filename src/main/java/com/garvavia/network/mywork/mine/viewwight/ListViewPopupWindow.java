/*
 * Bottom single-choice list popup that passes every constructor argument unchanged to
 * RadioSelectPopupWindow and adds no behaviour of its own, so the items, click routing and
 * centering all come from that class.
 */
package com.garvavia.network.mywork.mine.viewwight;

import android.app.Activity;
import android.view.View;

import com.garvavia.network.mywork.infacet.OnAlarmSettingPopItemClickListener;
import com.garvavia.network.mywork.zhibo.zhiboaudio.pop.RadioSelectPopupWindow;

import java.util.List;

/**
 * 底部单选列表弹窗（性别、学历、收入、属相、职业），与电台的选择弹窗相同
 */
public class ListViewPopupWindow extends RadioSelectPopupWindow {

    public ListViewPopupWindow(Activity context, View.OnClickListener itemsOnClick, List<String> items, boolean isCentered,
                               OnAlarmSettingPopItemClickListener listener) {
        super(context, itemsOnClick, items, isCentered, listener);
    }
}
