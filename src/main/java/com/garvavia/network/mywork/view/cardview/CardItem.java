package com.garvavia.network.mywork.view.cardview;

/**
 * One card of the channel pager. The card shows only its cover image; the title and text
 * resources are not displayed.
 */
public class CardItem {
    private final String imageUrl;

    public CardItem(int title, int text, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
