/*
 * Adds its parts once inflation has finished. The first child becomes the input row, a new emoji
 * button goes to its left with matching top and bottom, and a hidden grid of emoji characters goes
 * below it. The button toggles the grid and hides the soft keyboard when opening it. The grid is
 * kept in a field so ViewGone can close it from outside.
 */
package com.garvavia.network.mywork.zhibo.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.mywork.R;

/**
 * Comment bar with an emoji panel. It adds an emoji button left of its own input row (its first
 * child from the layout) and a hidden grid of emoji below; a tapped emoji goes into the bar's
 * et_sendmessage at the cursor.
 */
public class FaceRelativeLayout extends RelativeLayout {
    private GridView mFaceGrid;

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child counts as the input row. With no children, the button stands alone
        // and the grid goes below the button.
        View bar = getChildCount() > 0 ? getChildAt(0) : null;
        TextView faceButton = new TextView(getContext());
        // The button needs an id before the RIGHT_OF and BELOW rules can refer to it.
        faceButton.setId(View.generateViewId());
        faceButton.setText(FaceConversionUtil.FACES[0][1]);
        faceButton.setTextSize(22);
        faceButton.setGravity(Gravity.CENTER);
        faceButton.setPadding(16, 0, 16, 0);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (bar != null) {
            // The alignment and BELOW rules refer to the row by id, so a row inflated without one
            // gets a generated id.
            if (bar.getId() == View.NO_ID) {
                bar.setId(View.generateViewId());
            }
            ((LayoutParams) bar.getLayoutParams()).addRule(RIGHT_OF, faceButton.getId());
            buttonParams.addRule(ALIGN_TOP, bar.getId());
            buttonParams.addRule(ALIGN_BOTTOM, bar.getId());
        }
        addView(faceButton, buttonParams);

        String[] faces = new String[FaceConversionUtil.FACES.length];
        for (int i = 0; i < faces.length; i++) {
            // Index 1 of each pair is the character, so the grid shows emoji, not bracketed names.
            // The 20 faces in 7 columns make 3 rows.
            faces[i] = FaceConversionUtil.FACES[i][1];
        }
        mFaceGrid = new GridView(getContext());
        mFaceGrid.setNumColumns(7);
        mFaceGrid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, faces));
        mFaceGrid.setVisibility(GONE);
        LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gridParams.addRule(BELOW, bar != null ? bar.getId() : faceButton.getId());
        addView(mFaceGrid, gridParams);

        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFaceGrid.getVisibility() == VISIBLE) {
                    mFaceGrid.setVisibility(GONE);
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden first so the panel does not open alongside it.
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    mFaceGrid.setVisibility(VISIBLE);
                }
            }
        });
        mFaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The input is inside this bar, or beside it in the same screen.
                EditText edit = (EditText) findViewById(R.id.et_sendmessage);
                if (edit == null) {
                    edit = (EditText) getRootView().findViewById(R.id.et_sendmessage);
                }
                // getSelectionStart is -1 when the field has no cursor, so max places the emoji at
                // the start. Otherwise it goes at the selection start, and any selected text
                // stays.
                edit.getText().insert(Math.max(edit.getSelectionStart(), 0), (String) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * Hides the emoji panel.
     */
    public void ViewGone() {
        mFaceGrid.setVisibility(GONE);
    }
}
