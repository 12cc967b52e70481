// Stand-in for Banner 1.4 com.youth.banner.listener.OnBannerClickListener: position is 1-based (first page = 1).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
