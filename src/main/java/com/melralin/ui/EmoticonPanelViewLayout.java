/*
 * Works out the soft keyboard height on each measure pass and reports it to the panel given
 * through setEmoticonInputPanel. The constructor caches the status bar height, the navigation bar
 * height when the platform shows one, and the display size in portrait order. onMeasure subtracts
 * those bars, its own measured height and a caller-set deduction from the root view height. It
 * sends onKeyboardHeightChanged or onKeyboardClosed only when the result changes, and skips
 * measurements whose width does not fit the current orientation. Each layout also refreshes the
 * application's conversation pane timer, and every intercepted touch goes to an optional root
 * listener.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ElapsedTimer;

/**
 * Vertical layout that derives the soft keyboard height from its measured size and reports it to the input panel.
 */
public final class EmoticonPanelViewLayout extends LinearLayout {
    /**
     * Receives the keyboard callbacks; while null, onMeasure does no keyboard work.
     */
    private EmoticonInsertListener              emoticonInputPanel;
    private View.OnTouchListener                rootTouchListener;
    private final Point                         displaySize     = new Point();
    private final int                           statusBarHeight;
    private final int                           navigationBarHeight;
    /**
     * Stored even when no callback fires, so an unchanged value is never reported twice in a row.
     */
    private int                                 lastKeyboardHeight;
    private int                                 viewHeightDeduction;
    
    public EmoticonPanelViewLayout( Context context ) {
        this( context, null );
    }
    
    public EmoticonPanelViewLayout( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public EmoticonPanelViewLayout( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );

        setOrientation( LinearLayout.VERTICAL );

        // The navigation bar height is read only when the platform's config_showNavigationBar
        // boolean exists and is true; otherwise it stays 0.
        int id = this.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean visible = id>0 && getResources().getBoolean(id);
        if (visible) {
            id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (id>0) {
                this.navigationBarHeight = getResources().getDimensionPixelSize(id);
            } else {
                navigationBarHeight = 0;
            }
        } else {
            this.navigationBarHeight = 0;
        }
        
        id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = (id>0 ? getResources().getDimensionPixelSize(id) : 0); 
        ( (WindowManager)getContext().getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay().getSize( this.displaySize );
        
        // In landscape the size is swapped so displaySize always holds portrait order, with x the
        // short side and y the long side. For example, 1920x1080 is stored as 1080x1920.
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            this.displaySize.set( this.displaySize.y, this.displaySize.x );
        }
    }

    public final void setEmoticonInputPanel( final EmoticonInsertListener emoticonInputPanel ) {
        this.emoticonInputPanel = emoticonInputPanel;
    }

    @Override
    protected final void onLayout( boolean changed, int l, int t, int r, int b ) {
        if( !isInEditMode() ) {
            Alaskaki app = Alaskaki.getInstance();
            ElapsedTimer timer = app.conversationPaneTimer;
            
            // The timer is touched only once started, that is with a non-zero startTime. Each
            // layout refreshes lastUpdateTime and schedules the tick if it is not already running.
            if( timer.startTime != 0L ) {
                timer.lastUpdateTime = System.currentTimeMillis();
                
                if( !timer.running ) {
                    timer.running = true;
                    timer.handler.postDelayed( timer.tickRunnable, timer.intervalMillis );
                }
            }
        }
        try {
            // Exceptions from the child layout pass are discarded.
            super.onLayout( changed, l, t, r, b );
        } catch (Exception e) {}
    }

    @Override
    public final void removeAllViews() {
        try {
             // Exceptions thrown while removing children are logged and swallowed, as in
             // removeAllViewsInLayout below.
             super.removeAllViews();
        }
        catch( Exception e ) {
            BbmLog.logError( "EmoticonPanelViewLayout - removing views crash", e );
        }
    }

    @Override
    public final void removeAllViewsInLayout() {
        try {
            super.removeAllViewsInLayout();
        }
        catch( Exception e ) {
            BbmLog.logError( "EmoticonPanelViewLayout - removing all views in layout crash", e );
        }
    }

    @Override
    protected final void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        if( this.emoticonInputPanel != null ) {
            final int initialWidth = MeasureSpec.getSize( widthMeasureSpec );
            final int initialHeight = MeasureSpec.getSize( heightMeasureSpec );
            int calculatedKeyboardHeight = 0;
            int targetSize;
            int proposedSize = 0;
            
            if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
                targetSize = this.displaySize.y;
            }
            else {
                targetSize = this.displaySize.x;
            }
            
            // A width that belongs to the other orientation means the configuration and the
            // measure disagree, so no height is computed. With displaySize 1080x1920, a portrait
            // measure 1920 wide or a landscape one 1080 wide is skipped.
            if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && initialWidth <= targetSize ||
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && initialWidth >= targetSize ) {
                BbmLog.logDebugFor( "orientation and measurement mismatched, ignore", getClass(), new Object[0] );
            }
            else {
                int rootWidth = getRootView().getWidth();
                int rootHeight = getRootView().getHeight();
                
                // Portrait takes the larger root dimension and landscape the smaller, which is the
                // root height in either case.
                if( Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation ) {
                    proposedSize = Math.max( rootWidth, rootHeight );
                }
                else {
                    proposedSize = Math.min( rootWidth, rootHeight );
                }

                // A root view not yet laid out has zero size, which leaves the computed height at
                // 0.
                if( proposedSize > 0 ) {
                    proposedSize = proposedSize - statusBarHeight;
                    // Portrait example: root 1920, status bar 72, navigation bar 144, measured
                    // height 1000 and no deduction give 1920-72-1000-144 = 704, which is reported.
                    // A measured height of 1704 gives 0, which reports closed.
                    calculatedKeyboardHeight = proposedSize - initialHeight - viewHeightDeduction;
                    
                    // The navigation bar height is only deducted in portrait.
                    if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
                        calculatedKeyboardHeight -= navigationBarHeight;
                    }
                }
                
                if( lastKeyboardHeight != calculatedKeyboardHeight ) {
                    lastKeyboardHeight = calculatedKeyboardHeight;
                    // Above 100 px counts as a keyboard. In portrait 0 to 100 counts as closed,
                    // while in landscape only exactly 0 does, so small or negative landscape
                    // values report nothing.
                    if( calculatedKeyboardHeight > 100 ) {
                        this.emoticonInputPanel.onKeyboardHeightChanged( calculatedKeyboardHeight );
                    }
                    else if( ( calculatedKeyboardHeight >= 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) ||
                             ( calculatedKeyboardHeight == 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) ) {
                        this.emoticonInputPanel.onKeyboardClosed();
                    }
                }
            }
        }
        // super still measures in every case; the keyboard check only adds callbacks.
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    public final void setOnRootTouchListener( View.OnTouchListener listener ) {
        this.rootTouchListener = listener;
    }

    @Override
    public final boolean onInterceptTouchEvent( MotionEvent ev ) {
        if( this.rootTouchListener != null ) {
            // The listener sees each touch before the children; its return value is ignored and
            // interception follows the default.
            this.rootTouchListener.onTouch( this, ev );
        }
        return super.onInterceptTouchEvent( ev );
    }

    /**
     * Sets a height that is subtracted when calculating the keyboard height.
     * 
     * @param height
     */
    public final void setViewHeightDeduction( final int height ) {
        // Used directly in the onMeasure subtraction, so each computed keyboard height shrinks by
        // this amount.
        this.viewHeightDeduction = height;
    }
}
