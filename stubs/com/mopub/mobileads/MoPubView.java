/*
 * Stand-in for the ad network's banner view, which is not rebuilt here: a plain View that the
 * layouts hold and that shows no ad.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id is dropped here, unlike MoPub's view, which keeps it for its ad requests.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void refresh() {
    }

    public void destroy() {
    }
}
