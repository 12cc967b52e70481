/*
 * Draws dividers between RecyclerView items using the theme's android:listDivider drawable.
 * getItemOffsets reserves a gap below each item in vertical mode, or to its right in horizontal
 * mode, equal to the drawable's intrinsic size. onDraw paints the drawable into that gap for each
 * child now attached. The orientation must be one of the two constants, and any other value
 * throws.
 */
package com.garvavia.network.mywork.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description:  添加分割线
 **/
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Only one attribute is requested, so the drawable is read at index 0.
	 */
	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};
    //列表方向是水平或竖直
	public static final int HORIZONTAL_LIST = 0;

	public static final int VERTICAL_LIST = 1;
    //水平 还是垂直
	private int mOrientation;
    //  Drawable是一种在屏幕上显示的抽象对象。一般不直接操作Drawable对象，而通过View对象来间接操作Drawable
	private Drawable mDivider;


	public DividerItemDecoration(Context context, int orientation) {
		// The drawable is resolved from the given context's theme.
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);  //获取分割线的图片
		// The TypedArray is recycled right after the drawable is read, as the platform requires.
		a.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		// Only 0 or 1 is accepted; for example, 2 throws IllegalArgumentException from the
		// constructor.
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}


	@Override
	//设置子项的偏移量  左右上下
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// With a divider 2 px high, each item gets 2 px of extra space at its bottom edge.
		if (mOrientation == VERTICAL_LIST) { //竖直列表：在每项下方留出分割线的高度
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else { //水平列表：在每项右侧留出分割线的宽度
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
	/*
* 这里的canvas其实就是整个RecyclerView的canvas对象, parent就是RecyclerView对象
* */
	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		/*在RecyclerView画布上绘制分割线 */
		if (mOrientation == VERTICAL_LIST) {  //竖直列表
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}

	}

	/**
	 * Each divider spans the parent's width inside its left and right padding.
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		//分割条左边绘制的位置
		final int left = parent.getPaddingLeft();
		//分割条右边绘制的位置
		final int right = parent.getWidth() - parent.getPaddingRight();
         //获取可见部分的子项个数
		final int childCount = parent.getChildCount();
        //循环给每个子项 添加分割线
		for (int i = 0; i < childCount; i++) {
            //根据索引获取子项
			final View child = parent.getChildAt(i);    // 遍历所有的childView
			RecyclerView rv = new RecyclerView(parent.getContext());
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
					child.getLayoutParams();              // 获取布局参数
			// The divider starts below the child's bottom margin; for example, a child bottom of
			// 100 with bottomMargin 8 and divider height 2 gives top 108 and bottom 110, inside
			// the gap getItemOffsets reserved.
			final int top = child.getBottom() + params.bottomMargin;  //分割条顶部坐标
			final int bottom = top + mDivider.getIntrinsicHeight();  //分割条底部坐标

			// One drawable is shared, so its bounds are reset before each draw.
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);                    // 画分割线
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		// In horizontal mode each divider runs the parent's height inside its top and bottom
		// padding.
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
					child.getLayoutParams();
			// The divider starts past the child's right margin; for example, right 200,
			// rightMargin 4 and a width of 2 give left 204 and right 206.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDivider.getIntrinsicWidth();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);                   // 画分割线
		}
	}
}
