/*
 * Keeps an ordered list of CardItems and builds one card view per pager position, loading the
 * item's image URL into the card's image view through the shared ImageLoader. Adding an item
 * notifies the pager, so it asks for the count again. Each card it builds sets the resting
 * elevation that ShadowTransformer reads to raise or lower cards. A page object is the card view
 * itself, so the view returned by instantiateItem is the one that destroyItem removes.
 */
package com.garvavia.network.mywork.view.cardview;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavia.network.mywork.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of cards, one per CardItem, each showing its cover image.
 */
public class CardPagerAdapter extends PagerAdapter {
    private final List<CardItem> items = new ArrayList<>();
    private float baseElevation;

    public void addCardItem(CardItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /** Resting elevation of a card in pixels (2dp), known once a card has been made. */
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.card_pager_item, container, false);
        // Density converts dp to pixels, so a density-3.0 screen gives a 6px resting elevation.
        baseElevation = 2 * container.getResources().getDisplayMetrics().density;
        view.setElevation(baseElevation);
        ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), (ImageView) view.findViewById(R.id.card_image));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
