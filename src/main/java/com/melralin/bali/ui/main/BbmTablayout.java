/*
 * A horizontally scrolling tab bar that builds one tab view per page of a ViewPager whose adapter
 * is an RtlPagerAdapter, and places the tabs in a TabIndicatorLayout strip that draws a divider
 * and a selection bar. setViewPager registers a TabPageChangeListener on the pager and one shared
 * TabClickHandler on every tab. The listener and the posted tasks (ScrollOffsetTask,
 * ScrollSelectedTask, ScrollToCurrentTask, SplatTabTask, ClearSplatTask) read the package-visible
 * fields tabStrip, viewPager, tabPadding and clickListener directly. setDisplayStyle must be
 * called before setViewPager, because the style is read only while tabs are built.
 */
package com.melralin.bali.ui.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.bali.ui.main.customControls.SplatableImageView;
import com.melralin.bali.ui.main.drawer.RtlPagerAdapter;

public final class BbmTablayout extends HorizontalScrollView {
    /**
     * One of the ConversationRepository style constants, used as styleIndexMap[displayStyle - 1],
     * so it must be at least 1 and within the map's length; it defaults to ICON_ONLY.
     */
    private int displayStyle;
    /**
     * The single child of this scroll view; child i is the tab for pager position i, which every
     * task relies on when it maps a position to a view.
     */
    TabIndicatorLayout tabStrip;
    ViewPager viewPager;
    /**
     * 16dp in pixels, subtracted from scroll targets so the selected tab sits a little in from the
     * left edge; for example, density 2.0 gives 32 px.
     */
    int tabPadding;
    TabClickListener clickListener;

    public BbmTablayout(Context context) {
        super(context);
        this.displayStyle = ConversationRepository.ICON_ONLY;
        this.initView(context);
    }

    public BbmTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.displayStyle = ConversationRepository.ICON_ONLY;
        this.initView(context);
    }

    public BbmTablayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.displayStyle = ConversationRepository.ICON_ONLY;
        this.initView(context);
    }

    private void initView(Context context) {
        this.setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to at least this view's width, so the weighted tabs can
        // share the whole width when they fit.
        this.setFillViewport(true);
        this.tabPadding = (int)(16.0F * this.getResources().getDisplayMetrics().density);
        this.tabStrip = new TabIndicatorLayout(this, context);
        this.tabStrip.setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.addView(this.tabStrip, -1, -2);
    }

    /**
     * Can be called repeatedly, for example after the page count changes: the old tab views are
     * dropped and the old pager's listener is removed before tabs are rebuilt; null only clears.
     * Tabs are built only when the adapter is an RtlPagerAdapter, otherwise the strip stays empty
     * while the listener is still set.
     */
    public final void setViewPager(ViewPager viewPager) {
        if(this.tabStrip != null) {
            this.tabStrip.removeAllViews();
        }

        if(this.viewPager != null) {
            // Unregisters from the previous pager so it stops posting scroll tasks into this
            // layout.
            this.viewPager.setOnPageChangeListener(null);
        }

        this.viewPager = viewPager;
        if(this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            PagerAdapter adapter = this.viewPager.getAdapter();
            // One handler serves all tabs; it finds the clicked tab's index by identity among the
            // strip's children.
            TabClickHandler clickHandler = new TabClickHandler(this);
            if(adapter instanceof RtlPagerAdapter) {
                RtlPagerAdapter rtlAdapter = (RtlPagerAdapter)adapter;

                for(int i = 0; i < adapter.getCount(); ++i) {
                    View tabView;
                    int imageRes = 0;
                    int textRes = 0;
                    CharSequence title = null;
                    // styleIndexMap turns the style into a case: 1 builds an icon above a title, 2
                    // a title alone, and anything else (3 for ICON_ONLY, or 0 for an unmapped
                    // style) an icon alone.
                    switch(TabStyleMap.styleIndexMap[this.displayStyle - 1]) {
                        case 1:
                            // computeSpan gives the icon drawable id and computeOffset the label
                            // string id for page i (see MainPagerAdapter).
                            imageRes = rtlAdapter.computeSpan(i);
                            title = rtlAdapter.getPageTitle(i);
                            LinearLayout tabView1 = new LinearLayout(this.getContext());
                            tabView = tabView1;
                            tabView1.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams1.gravity = Gravity.CENTER;
                            // Width 0 with weight 1 makes the tabs split the strip's width
                            // equally.
                            layoutParams1.width = 0;
                            layoutParams1.weight = 1.0F;
                            tabView1.setLayoutParams(layoutParams1);
                            ImageView splatableImageView = new SplatableImageView(this.getContext());
                            splatableImageView.setImageResource(imageRes);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                            splatableImageView.setLayoutParams(layoutParams2);
                            TextView textView = new TextView(this.getContext());
                            textView.setText(title);
                            textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            tabView1.addView(splatableImageView);
                            tabView1.addView(textView);
                            // 16dp horizontal and 10dp vertical padding, the same in all three
                            // styles.
                            int left = (int)(16.0F * this.getResources().getDisplayMetrics().density);
                            int top = (int)(10.0F * this.getResources().getDisplayMetrics().density);
                            tabView1.setPadding(left, top, left, top);
                            break;
                        case 2:
                            title = rtlAdapter.getPageTitle(i);
                            LinearLayout textTabView = new LinearLayout(this.getContext());
                            tabView = textTabView;
                            textTabView.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams3.gravity = Gravity.CENTER;
                            layoutParams3.width = 0;
                            layoutParams3.weight = 1.0F;
                            textTabView.setLayoutParams(layoutParams3);
                            TextView textView2 = new TextView(this.getContext());
                            textView2.setText(title);
                            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                            textTabView.addView(textView2);
                            int leftPadding = (int)(16.0F * this.getResources().getDisplayMetrics().density);
                            int topPadding = (int)(10.0F * this.getResources().getDisplayMetrics().density);
                            textTabView.setPadding(leftPadding, topPadding, leftPadding, topPadding);
                            break;
                        default:
                            // In icon-only style the SplatableImageView is itself the strip child,
                            // so the splat tasks, which test strip children with instanceof
                            // SplatableImageView, only affect tabs built in this style.
                            imageRes = rtlAdapter.computeSpan(i);
                            textRes = rtlAdapter.computeOffset(i);
                            SplatableImageView imageView = new SplatableImageView(this.getContext());
                            tabView = imageView;
                            imageView.setImageResource(imageRes);
                            int padding = (int)(16.0F * this.getResources().getDisplayMetrics().density);
                            int verticalPadding = (int)(10.0F * this.getResources().getDisplayMetrics().density);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.width = 0;
                            layoutParams.weight = 1.0F;
                            imageView.setLayoutParams(layoutParams);
                            imageView.setPadding(padding, verticalPadding, padding, verticalPadding);
                            // No text is shown here, so the label serves only as the content
                            // description; a resource id of 0 is skipped.
                            if(textRes > 0) {
                                String label = this.getContext().getString(textRes);
                                imageView.setContentDescription(label);
                            }
                            break;
                    }

                    tabView.setOnClickListener(clickHandler);
                    // Added in loop order, which keeps child index equal to pager position.
                    this.tabStrip.addView(tabView);
                }

            }
        }
    }

    public final void setViewClickListener(TabClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.viewPager != null) {
            // Posted to the pager so it runs later on the message queue, bringing the current
            // page's tab into view.
            this.viewPager.post(new ScrollToCurrentTask(this));
        }

    }

    /**
     * position is a strip child index; SplatTabTask ignores it when it is out of range or when the
     * tab is not an image tab.
     */
    public final void setTabSplat(int position, boolean splat) {
        if(this.tabStrip != null) {
            this.tabStrip.post(new SplatTabTask(this, position, splat));
        }
    }

    public final void setDisplayStyle(int displayStyle) {
        // Takes effect only at the next setViewPager call.
        this.displayStyle = displayStyle;
    }
}
