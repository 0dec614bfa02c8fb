/*
 * Extends ViewPager only with a package-visible field for the view of the shown page; paging
 * itself is unchanged.
 */
package com.ixlerel.dev22180.app871285;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager; the screens clear currentPageView when another page is selected. */
public class PhotoViewPager extends ViewPager {
    View currentPageView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
