/*
 * Builds a chat message input bar whose lower pane switches between the soft keyboard and in-panel
 * pickers: emoticons and stickers, attachments, a timebomb picker, Briroto and voice notes.
 * setLowerPanel handles each requested switch of that pane. It records lowerPanelMode, hides or
 * shows the input method and resizes the pane. It also clears icon selection and deactivates the
 * old quick-share view before building the new one. The keyboard-height callbacks from the
 * enclosing layout feed a static pane height shared by every instance, and they move the mode to
 * Keyboard directly without setLowerPanel. Timebomb, priority and attachment state live in
 * observable fields that refreshOptionsButton and resetState read to decide which option icon
 * shows and how it reacts. The constructor starts two lifecycle monitors that release stops, and
 * release must come last because it drops the message input.
 */
package com.melralin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melralin.Alaskaki;
import com.melralin.Attrs;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableVar;
import com.melralin.thirdparty.android.widget.BbmViewFlipper;
import com.melralin.ui.views.EphemeralPicker;
import com.melralin.ui.views.MessageOptionsIconType;
import com.melralin.ui.views.MessageOptionsView;
import com.melralin.util.CommonUtils;
import com.melralin.util.ObservableValue;

import java.lang.ref.SoftReference;

/**
 * Message input panel with a lower pane for emoticons, attachments, the timebomb picker, Briroto and voice notes.
 */
public final class EmoticonInputPanel extends LinearLayout implements EmoticonInsertListener, KeyboardVisibilityListener {
    /**
     * Still false while the constructor runs, so the input starts with the override disallowed;
     * setKeyboardEnterAsNewLineOverrideAllowed updates this copy and the input together.
     */
    boolean                                        keyboardEnterAsNewLine                  = false;
    public boolean                                 extendedRowVisible                      = false;
    /**
     * None means no pane and no soft keyboard requested. onKeyboardHeightChanged sets Keyboard
     * once a keyboard is measured, and setLowerPanel stores KeyboardShowing after it asks for the
     * keyboard itself.
     */
    LowerPanelMode                                 lowerPanelMode                          = LowerPanelMode.None;
    /**
     * setHighPriority mirrors this value onto the priority button. It also mirrors it onto the
     * options button when that button shows the PRIORITY icon. resetState clears it.
     */
    ObservableVar<Boolean>                         isHighPriority                          = new ObservableVar<Boolean>( false );
    public final ImageView                         sendButton;

    PanelActionListener                            actionClickedListener;

    public final MessageOptionsView                messageOptionsButton;
    public final ImageButton                       messagePriorityButton;

    private final ImageView                        voiceButton;
    /**
     * The constructor switches this to child 1 when the voice-as-default attribute is false;
     * otherwise it keeps its first child.
     */
    final BbmViewFlipper                           voiceSendFlipper;
    /**
     * refreshOptionsButton puts this back on child 0 whenever it closes the sticker picker.
     */
    final BbmViewFlipper                           messageOptionsFlipper;

    private final FrameLayout                      attachmentPane;
    /**
     * Lower panel for:
     * <ul>
     * <li>Emoticon picker</li>
     * <li>Attachment picker</li>
     * <li>Timebomb picker</li>
     * <li>Briroto / Voice note</li>
     * </ul>
     */
    private final FrameLayout                      lowerPane;

    private final ImageView                        emoticonButton;
    private final View                             timebombDivider;
	private final ImageButton attachBrirotoButton;

    public final ImageButton attachFileButton, attachMoreButton, attachDropboxButton, attachGroupEventButton, attachGroupListButton;

    public final View extendedRow;

    StickerPickerListener                          stickerPickerListener                   = null;
    View.OnClickListener                           cartClickListener                       = null;

    /**
     * Starts as NoValueSet. The constructor moves it to Hide unless the theme attribute at index 3
     * is true, and Hide decides most branches in refreshOptionsButton.
     */
    ObservableValue<TimebombState> timebombState = new ObservableValue<TimebombState>( TimebombState.NoValueSet );
    /**
     * When true the emoticon pane opens with stickers locked; when false the timebomb picker's set
     * button is relabelled OK.
     */
    ObservableValue<Boolean> timebombEditable = new ObservableValue<Boolean>( false );
    /**
     * Set by showAttachment and hideAttachment even when attachmentPane is null; while true the
     * emoticon pane opens with stickers locked.
     */
    ObservableValue<Boolean> attachmentShowing = new ObservableValue<Boolean>( false );
    /**
     * -1 means no count. The value is shown on the timebomb and options buttons and seeds each new
     * TimebombPicker.
     */
    int                                            timebombCount = -1;

    public MessageOptionsView                      timebombButton;

    private LowerPanelVisibilityListener           lowerPanelListener;

    /**
     * Shared by every panel instance; 0 means not yet loaded. After onKeyboardHeightChanged it
     * holds the last measured keyboard height, kept at or above the minimum dimension.
     */
    private static int                             cachedLowerPaneHeight;

    private SendEditText                           messageInput;

    private ImageButton                            cancelButton;

    /**
     * The view in the lower pane for Attachment, Briroto or VoiceNote; setLowerPanel deactivates
     * and clears it on every real mode change.
     */
    private ListEntry                              selectedQuickShareView;

    /**
     * Shows the given lower panel, or switches back to the keyboard if that panel is already showing.
     */
    static void toggleLowerPanel( EmoticonInputPanel panel, LowerPanelMode mode ) {
        // From KeyboardShowing a Keyboard toggle does not match, because setLowerPanel stores
        // KeyboardShowing after opening the keyboard, so the keyboard is requested again rather
        // than closed.
        if( panel.lowerPanelMode == mode ) {
            panel.setLowerPanel( LowerPanelMode.Keyboard );
        }
        else {
            panel.setLowerPanel( mode );
        }
    }

    @Override
    public final void removeAllViews() {
        // Exceptions thrown while removing children are logged and swallowed so the caller carries
        // on; removeAllViewsInLayout below does the same.
        try {
            super.removeAllViews();
        }
        catch( Exception e ) {
            BbmLog.logError( e, "EmoticonInputPanel - removing views crash", new Object[0] );
        }
    }

    @Override
    public final void removeAllViewsInLayout() {
        try {
            super.removeAllViewsInLayout();
        }
        catch( Exception e ) {
            BbmLog.logError( e, "EmoticonInputPanel - removing all views in layout crash", new Object[0] );
        }
    }

    /**
     * Stops the monitors and releases the listeners and views held by the panel.
     */
    public final void release() {
    	
        // Undoes the two start calls at the end of the constructor, in the same order.
        this.pickerLifecycle.stop();
        this.stickerLifecycle.stop();

        if (cancelButton != null) {
        	cancelButton.setOnClickListener(null);
        	cancelButton = null;
        }
        
        // Each view is unhooked and its field nulled, so a repeated call skips these blocks.
        if( this.timebombButton != null ) {
        	this.timebombButton.setOnClickListener( null );
            this.timebombButton.removeAllViewsInLayout();
        	this.timebombButton = null;
        }
        if( this.messageInput != null ) {
            // The keyboard is hidden through the input's window token, so this runs before
            // messageInput is nulled. After this, methods that touch the input, such as
            // insertEmoticon, setCharacterLimit or setLowerPanel(Keyboard), must not be called.
            InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
            inputMethodManager.hideSoftInputFromWindow( messageInput.getWindowToken(), 0 );
            this.messageInput.removeTextChangedListener( this.messageTextWatcher );
            this.messageInput.setOnTouchListener( null );
            this.messageInput = null;
        }
    }

    public EmoticonInputPanel(Context context ) {
        this( context, null );
    }
    
    public EmoticonInputPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonInputPanel(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );        
        // Every findViewById below depends on ids from this inflated layout.
        LayoutInflater.from( context ).inflate( R.layout.view_bbm_input_panel, this );

        this.setFocusable( true );
        this.setFocusableInTouchMode( true );

        attachmentPane = (FrameLayout)findViewById( R.id.attachment_pane );

        lowerPane = (FrameLayout)findViewById( R.id.lower_pane );
        // In edit mode the shared pane height is not loaded, since that reads resources through
        // the application singleton; the inflated height stays.
        if( !isInEditMode() ) {
            lowerPane.getLayoutParams().height = getLowerPaneHeight();
        }
        lowerPane.setOnTouchListener( new LowerPaneTouchListener( this ) );
        emoticonButton = (ImageView)findViewById( R.id.emoticon_button );
        sendButton = (ImageView)findViewById( R.id.send_button );
        voiceButton = (ImageView)findViewById( R.id.voice_button );
        voiceSendFlipper = (BbmViewFlipper)findViewById(R.id.voice_send_Flipper);
        
        messageOptionsFlipper = (BbmViewFlipper)findViewById(R.id.message_options_flipper);
        
        timebombButton = (MessageOptionsView)findViewById( R.id.timebomb_button );
        timebombDivider = findViewById( R.id.timebomb_button_divider );

        ImageButton attachPictureButton = (ImageButton)findViewById( R.id.attach_picture );
        ImageButton attachCameraButton = (ImageButton)findViewById( R.id.attach_camera );
        attachBrirotoButton = (ImageButton)findViewById( R.id.attach_briroto );
        attachFileButton = (ImageButton)findViewById(R.id.attach_file);
        attachMoreButton = (ImageButton)findViewById(R.id.attach_more);
        attachDropboxButton = (ImageButton)findViewById(R.id.attach_dropbox);
        attachGroupEventButton = (ImageButton)findViewById(R.id.attach_group_event);
        attachGroupListButton = (ImageButton)findViewById(R.id.attach_group_list);
        extendedRow = findViewById(R.id.extended_row);
        messagePriorityButton = (ImageButton)findViewById( R.id.message_priority_button );
        messageOptionsButton = (MessageOptionsView)findViewById(R.id.message_options_button); 

        // Field initializers such as timebombClickListener, messageOptionsClickListener,
        // messageTextWatcher and the lifecycle monitors run before this constructor body. They are
        // therefore already set when passed here, even though they are declared further down.
        emoticonButton.setOnClickListener( new EmoticonButtonClickListener( this ) );
        voiceButton.setOnClickListener(new VoiceButtonClickListener( this ));
        sendButton.setOnClickListener(new SendButtonClickListener( this ));
        timebombButton.setOnClickListener( timebombClickListener );

        // Both option views start with the timebomb icon; refreshOptionsButton later switches the
        // options button by comparing its icon type.
        timebombButton.showTimebombIcon();
        messageOptionsButton.setOnClickListener( messageOptionsClickListener );
        messagePriorityButton.setOnClickListener( this.priorityClickListener );
        
        attachPictureButton.setOnClickListener( new AttachPictureClickListener( this ) );
        attachCameraButton.setOnClickListener( new CameraClickListener( this ) );
        attachBrirotoButton.setOnClickListener(new LocationClickListener( this ));
        attachFileButton.setOnClickListener(new PhotoClickListener( this ));
        attachMoreButton.setOnClickListener(new AttachmentClickListener( this ));
        attachDropboxButton.setOnClickListener(new FileClickListener( this ));
        attachGroupListButton.setOnClickListener( new ContactClickListener( this ) );
        attachGroupEventButton.setOnClickListener( new MicClickListener( this ) );
        
        messageInput = (SendEditText) findViewById(R.id.message_input_text);
        // keyboardEnterAsNewLine still holds its initializer value false here.
        messageInput.setKeyboardEnterAsNewLineOverrideAllowed( keyboardEnterAsNewLine );
        // Left and right focus navigation from the input leads back to the panel itself.
        messageInput.setNextFocusLeftId( getId() );
        messageInput.setNextFocusRightId( getId() );
        messageInput.setOnTouchListener( new PanelTouchListener( this ) );
        messageInput.setOnKeyListener(new EnterKeyListener(this));

        // Indexes into the Attrs.EmoticonInputPanel array: 9 is the hint, 3 keeps the timebomb, 1
        // enables the sticker picker and 0 makes voice the default. 2 shows the extended row, and
        // 4 to 8 set the visibility of five attachment buttons. Every boolean defaults to false
        // when absent.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Attrs.EmoticonInputPanel, defStyle, 0);
        try {
            final CharSequence hint = a.getText( 9 );
            messageInput.setHint( hint );

            if( !a.getBoolean( 3, false ) ) {
                // Without the attribute the timebomb starts hidden, which refreshOptionsButton
                // treats as the no-timebomb case.
                this.timebombState.setValue( TimebombState.Hide );
            }
            
            hasStickerPicker = a.getBoolean( 1, false );
            this.voiceSendDefault = a.getBoolean( 0, false );
            if (!this.voiceSendDefault) voiceSendFlipper.setDisplayedChild(1);

            
            messageInput.addTextChangedListener( messageTextWatcher );
            extendedRowVisible =  a.getBoolean( 2, false );
            // When the row is hidden, attributes 4 to 8 are not read and those buttons keep their
            // inflated visibility.
            extendedRow.setVisibility( extendedRowVisible ? VISIBLE : GONE);
            if (extendedRowVisible) {
            
                boolean attachPictureButtonVisible = a.getBoolean( 4, false );
                boolean attachCameraButtonVisible =  a.getBoolean( 5, false );
                boolean attachBrirotoButtonVisible =  a.getBoolean( 6, false );
                boolean attachFileButtonVisible =  a.getBoolean( 7, false );
                boolean attachMoreButtonVisible =  a.getBoolean( 8, false );
    
                attachPictureButton.setVisibility( attachPictureButtonVisible ? VISIBLE : GONE);
                attachCameraButton.setVisibility( attachCameraButtonVisible ? VISIBLE : GONE);
                attachBrirotoButton.setVisibility( attachBrirotoButtonVisible ? VISIBLE : GONE);
                attachFileButton.setVisibility( attachFileButtonVisible ? VISIBLE : GONE);
                attachMoreButton.setVisibility( attachMoreButtonVisible ? VISIBLE : GONE);
            }
        }
        finally {
            // Recycled in finally so the TypedArray is returned even if a setter above throws.
            a.recycle();
        }

        // Starts with no icon selected, the same reset setLowerPanel does on each mode change.
        this.resetIconSelection();

        // Both monitors are field-initialized and so exist here; release stops them.
        this.pickerLifecycle.start();
        this.stickerLifecycle.start();
    }

    /**
     * Declared after the constructor, but this initializer runs before the constructor body that
     * starts the monitor.
     */
    private final ObservableMonitor pickerLifecycle = new PickerLifecycle( this );

    private final ObservableMonitor stickerLifecycle = new StickerLifecycle( this );

	/**
	 * When switching from another mode, setLowerPanel(Briroto) clears any timebomb value and asks
	 * actionClickedListener for the Briroto view. Without a listener no view is held and the
	 * duration is dropped.
	 */
	public final void setBrirotoWithDuration(int duration) {
        // If Briroto is already showing, setLowerPanel does nothing and the duration goes to the
        // existing view.
        setLowerPanel(LowerPanelMode.Briroto);

        // The held quick-share view must be a BrirotoQuickShareView here. Any other ListEntry
        // throws ClassCastException.
        if (selectedQuickShareView != null) {
            ((BrirotoQuickShareView) selectedQuickShareView).setDuration(duration);
        }
	}

    private View.OnClickListener messageOptionsClickListener = new MessageOptionsClickListener( this );

    private View.OnClickListener priorityClickListener = new PriorityClickListener( this );

    /** A picked emoticon goes into the message text. */
    @Override
    public final void onEmoticonSelected( String emoticonCode ) {
        insertEmoticon( emoticonCode );
    }

    @Override
    public final void insertEmoticon( String emoticon ) {
        // The input must still be set, so this must not run after release.
        EmoticonPicker.insertEmoticon( this.messageInput, emoticon );
    }

    public final void showEmoticonSearch(String query) {

        // A null or empty query leaves the pane and any pending pack selection untouched.
        boolean shouldShow = false;
        // Taken before setLowerPanel so this strong local reference keeps the soft-referenced
        // pager alive; setLowerPanel(Emoticon) then finds and adds this same instance.
        EmoticonStickerPager emoticonStickerPager = getEmoticonStickerPager();
        if( !TextUtils.isEmpty( query ) ) {
            shouldShow = true;
            setLowerPanel( LowerPanelMode.Emoticon );
        }

        if (shouldShow && emoticonStickerPager != null) {
            // At most one SelectPackTask runs per adapter: the earlier one is stopped before the
            // new one replaces it and starts.
            if (emoticonStickerPager.pagerAdapter.pendingSelect != null) {
                emoticonStickerPager.pagerAdapter.pendingSelect.stop();
            }
            emoticonStickerPager.pagerAdapter.pendingSelect = new SelectPackTask(emoticonStickerPager.pagerAdapter, query);
            emoticonStickerPager.pagerAdapter.pendingSelect.start();
        }
    }

    public final void setKeyboardEnterAsNewLineOverrideAllowed( boolean allowed ) {
        keyboardEnterAsNewLine = allowed;
        messageInput.setKeyboardEnterAsNewLineOverrideAllowed( allowed );
    }

    public final void setStickerPickerListener(final StickerPickerListener listener) {
        stickerPickerListener = listener;
    }

    public final void setOnCartClickedListener(final View.OnClickListener listener) {
        cartClickListener = listener;
    }

    public final void setHasStickerPicker(final boolean subStickerButton) {
        hasStickerPicker = subStickerButton;
    }

    private TextWatcher messageTextWatcher = new InputTextWatcher(this);

    private View.OnClickListener timebombClickListener = new EphemeralButtonListener( this );

    /**
     * The soft reference lets the pager be reclaimed under memory pressure while no pane holds it
     * as a child; getEmoticonStickerPager rebuilds it on demand.
     */
    private SoftReference<EmoticonStickerPager> emoticonStickerPagerRef = new SoftReference<EmoticonStickerPager>(
            null );

    private EmoticonStickerPager getEmoticonStickerPager() {
        EmoticonStickerPager emoticonStickerPager = emoticonStickerPagerRef.get();
        if( emoticonStickerPager == null ) {

            // A rebuilt pager is wired the same way each time: it fills the pane, sends emoticons
            // to this panel and forwards sticker and cart events. The soft reference is then
            // replaced.
            emoticonStickerPager = new EmoticonStickerPager( getContext() );
            emoticonStickerPager.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT ) );
            emoticonStickerPager.getEmoticonPicker().setEmoticonPickerListener( EmoticonInputPanel.this );
            emoticonStickerPager.setStickerPickerListener( new ItemForwardListener( this ) );
            emoticonStickerPager.setOnCartClickedListener( new PanelForwardClickListener( this ) );
            emoticonStickerPagerRef = new SoftReference<EmoticonStickerPager>( emoticonStickerPager );
        }
        return emoticonStickerPager;
    }

    public final void showAttachment( final AttachmentView view ) {
        if( attachmentPane != null ) {
            // The pane holds at most one attachment, because earlier views are removed before the
            // new one is added.
            attachmentPane.removeAllViews();
            attachmentPane.setVisibility( VISIBLE );
            attachmentPane.addView( view );
        }
        // Set even without a pane; while true, the emoticon pane locks stickers.
        this.attachmentShowing.setValue( true );
    }

    public final void hideAttachment() {
        if( this.attachmentPane != null ) {
            this.attachmentPane.removeAllViews();
            this.attachmentPane.setVisibility( GONE );
        }
        this.attachmentShowing.setValue( false );
        // Hiding an attachment also clears priority, any chosen timebomb count and an open sticker
        // picker through resetState.
        resetState();
    }

    public final boolean isAttachmentShowing() throws ObservableException {
        return attachmentShowing.get2();
    }

    /**
     * Picks the options button's icon and click action from the timebomb state and priorityMode.
     * Each branch acts only when the icon type differs from its target, so repeated calls change
     * nothing. Example: timebomb NoValueSet, priorityMode true and icon TIMEBOMB lead to the
     * SETTINGS icon with messageOptionsClickListener. Timebomb Hide with priorityMode false hides
     * the priority, timebomb and options buttons and the divider.
     */
    final void refreshOptionsButton() {
        if (this.timebombState.get2() != TimebombState.Hide) {
            this.messageOptionsButton.setVisibility(View.VISIBLE);
            this.timebombDivider.setVisibility(View.VISIBLE);
            // With priority on and a visible timebomb, the options button becomes the settings
            // entry, and the timebomb button is disabled only in the Disabled state.
            if ( (priorityMode && this.messageOptionsButton.getIconType() != MessageOptionsIconType.SETTINGS) ) { 
                this.messageOptionsButton.setOnClickListener(this.messageOptionsClickListener);
                MessageOptionsView optionsButton = this.messageOptionsButton;
                // Sets the icon type, image and indicators directly, showing the settings
                // indicator and hiding the timebomb one.
                if (optionsButton.iconType != MessageOptionsIconType.SETTINGS) {
                    optionsButton.iconType = MessageOptionsIconType.SETTINGS;
                    optionsButton.iconImage.setImageResource(R.drawable.selector_msg_settings);
                    optionsButton.settingsIndicator.setVisibility(View.VISIBLE);
                    optionsButton.timebombIndicator.setVisibility(View.GONE);
                }
                this.timebombButton.setEnabled( this.timebombState.get2() == TimebombState.Disabled ? false : true );
            } else if (!priorityMode && this.messageOptionsButton.getIconType() != MessageOptionsIconType.TIMEBOMB) {
                this.messageOptionsButton.setVisibility(View.VISIBLE);

                this.messageOptionsButton.setOnClickListener(this.timebombClickListener);
                this.messageOptionsButton.showTimebombIcon();
                this.messageOptionsButton.setEnabled(this.timebombState.get2() == TimebombState.Disabled ? false : true);
                
                // Switching back to the timebomb icon also closes an open sticker picker: the
                // flipper returns to child 0 and the button loses its selection.
                if (EmoticonInputPanel.this.stickerPickerShowing) {
                    EmoticonInputPanel.this.stickerPickerShowing = false;
                    EmoticonInputPanel.this.messageOptionsFlipper.setDisplayedChild( 0 );
                    this.messageOptionsButton.setSelected( EmoticonInputPanel.this.stickerPickerShowing );
                }
            }
        }
        else if (priorityMode && this.messageOptionsButton.getIconType() != MessageOptionsIconType.PRIORITY) {
            this.messageOptionsButton.setEnabled(true);
            this.messageOptionsButton.setVisibility(View.VISIBLE);
            this.timebombDivider.setVisibility(View.VISIBLE);
            this.messageOptionsButton.setOnClickListener(this.priorityClickListener);
            MessageOptionsView optionsButton = this.messageOptionsButton;
            if (optionsButton.iconType != MessageOptionsIconType.PRIORITY) {
                optionsButton.iconType = MessageOptionsIconType.PRIORITY;
                optionsButton.iconImage.setImageResource(R.drawable.selector_priority_message);
                optionsButton.settingsIndicator.setVisibility(View.GONE);
                optionsButton.timebombIndicator.setVisibility(View.GONE);
            }
            if (EmoticonInputPanel.this.stickerPickerShowing) {
                EmoticonInputPanel.this.stickerPickerShowing = false;
                EmoticonInputPanel.this.messageOptionsFlipper.setDisplayedChild( 0 );
                this.messageOptionsButton.setSelected( EmoticonInputPanel.this.stickerPickerShowing );
            }
        }
        else if ( !priorityMode && timebombState.get2() == TimebombState.Hide) {
            EmoticonInputPanel.this.messagePriorityButton.setVisibility(View.GONE);
            EmoticonInputPanel.this.timebombButton.setVisibility(View.GONE);
            EmoticonInputPanel.this.messageOptionsButton.setVisibility(View.GONE);
            EmoticonInputPanel.this.timebombDivider.setVisibility(View.GONE);
            EmoticonInputPanel.this.messageOptionsButton.iconType = MessageOptionsIconType.HIDDEN;
        }
    }

    /**
     * Sets the timebomb state and count.
     * 
     * @param state
     * @param count
     */
    public final void setTimebombState(final TimebombState state,
            final int count) {
        // state must not be null, because its toString is logged. The count is stored and shown on
        // both buttons without being checked against the state; callers here pass NoValueSet with
        // -1 to clear it.
        this.timebombState.setValue(state);
        BbmLog.logDebug("setTimebombState: %s", state.toString(), getClass());
        this.timebombCount = count;
        this.timebombButton.setValue(count);
        this.messageOptionsButton.setValue(count);
    }

    /**
     * Get State of Timebomb control
     * 
     * @return TimebombState
     */
    public final TimebombState getTimebombState() {
        return this.timebombState.get2();
    }

    /**
     * Check if a timebomb count is currently set
     * 
     * @return true = has a count, false = count is 'not set'
     */
    public final boolean hasTimebombValue() {
        // Only ValueSet counts; any other state gives false.
        if( this.timebombState.get2() == TimebombState.ValueSet ) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Get currently selected timebomb count
     * 
     * @return the timebombValue Timebomb count, -1 = no count set
     */
    public final int getTimebombCount() {
        return this.timebombCount;
    }

    public final void setOnActionClickedListener(
            PanelActionListener actionListener) {
        // Without this listener the Attachment, Briroto and VoiceNote modes open an empty pane.
        actionClickedListener = actionListener;
    }

    /**
     * Returns true if a lower panel is open.
     * 
     * @return boolean true if open, false if not
     */
    public final boolean isLowerPanelOpen() {
        // Keyboard and KeyboardShowing count as open too; only None is closed.
        return this.lowerPanelMode != LowerPanelMode.None;
    }

    /**
     * Hides lower pane.
     * 
     * @return boolean true, if closed, false if not showing.
     */
    public final boolean closeLowerPanel() {
        boolean result = false;
        if( lowerPanelMode != LowerPanelMode.None ) {
            // The controller is stopped after the mode switch, and only when something was open.
            setLowerPanel( LowerPanelMode.None );
            lowerPanelController.stop();
            result = true;
        }
        return result;
    }

    /**
     * Closes the lower panel before the screen is left.
     */
    public final void collapse() {
        closeLowerPanel();
    }

    /** closeLowerPanel, for callers that drop its result. */
    public final void closePanel() {
        closeLowerPanel();
    }

    /** closeLowerPanel, for callers that drop its result. */
    public final void dismissPanel() {
        closeLowerPanel();
    }

    /** closeLowerPanel, for callers that drop its result. */
    public final void close() {
        closeLowerPanel();
    }

    /** True while an attachment is shown above the input. */
    public final boolean hasAttachment() {
        // An ObservableException from the observable read passes straight to the caller.
        return isAttachmentShowing();
    }

    public final void setTimebomb(final TimebombState state, final int count) {
        setTimebombState(state, count);
    }

    /**
     * Limits the message input to limit characters. An earlier length limit is replaced; the
     * input's other filters stay.
     */
    public final void setCharacterLimit(final int limit) {
        // Example: filters [AllCaps, LengthFilter(100)] with limit 50 become [AllCaps,
        // LengthFilter(50)]; the new length filter always goes last.
        final java.util.List<android.text.InputFilter> filters = new java.util.ArrayList<android.text.InputFilter>();
        for (final android.text.InputFilter filter : messageInput.getFilters()) {
            if (!(filter instanceof android.text.InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        filters.add(new android.text.InputFilter.LengthFilter(limit));
        messageInput.setFilters(filters.toArray(new android.text.InputFilter[filters.size()]));
    }

    /** Shows the options button again for the current timebomb and priority state. */
    public final void refresh() {
        refreshOptionsButton();
    }

    public final LowerPanelMode getLowerPanelMode() {
        return lowerPanelMode;
    }

    /**
     * Switches the lower pane to the given mode and shows or hides the soft keyboard as needed.
     *
     * @param newMode
     */
    public final void setLowerPanel( LowerPanelMode newMode ) {
    	// Requesting the current mode does nothing: no icon reset, no quick-share change and no
    	// listener call.
    	if( lowerPanelMode != newMode ) {
    	    // The context must be an Activity; any other Context throws ClassCastException here.
    	    Activity activity = (Activity) getContext();
    	    if( activity != null ) {
        		if( newMode == LowerPanelMode.Keyboard ) {
        		    // With a hardware keyboard, Keyboard maps to None so no soft keyboard is
        		    // opened.
        		    if( CommonUtils.isHardwareKeyboardAvailable( activity ) ) {
        	            newMode = LowerPanelMode.None;
        	        }
        	    }
        
                final boolean hasHardKeyboard = CommonUtils.isHardwareKeyboardAvailable( activity );
                BbmLog.logDebug( "EmotionInputPanel.setLowerPanel: new mode=" + newMode + " old mode=" + lowerPanelMode + " hasHardKeyboard=" + hasHardKeyboard + " B=" + Build.BRAND );
    
                InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
    
                final LowerPanelMode oldMode = lowerPanelMode;
                // Stored before the pane changes; the Keyboard case below then overwrites it with
                // KeyboardShowing.
                lowerPanelMode = newMode;
    
                if( oldMode == LowerPanelMode.Keyboard || oldMode == LowerPanelMode.KeyboardShowing ) {
                    // Going from the keyboard to emoticons restarts input on the message view
                    // before hiding the soft keyboard.
                    if( newMode == LowerPanelMode.Emoticon ) {
                        inputMethodManager.restartInput( messageInput );
                        inputMethodManager.hideSoftInputFromWindow( getWindowToken(), 0 );
                    }
                    else {
                        // Closing to None with a hardware keyboard leaves the soft input alone;
                        // every other target hides it.
                        if( newMode != LowerPanelMode.None || !hasHardKeyboard ) {
                            inputMethodManager.hideSoftInputFromWindow( getWindowToken(), 0 );
                        }
                    }
                }
                else if( oldMode == LowerPanelMode.Emoticon ) {
                    // Leaving emoticons with the sticker picker enabled undoes the Emoticon case:
                    // the extended row returns if the theme enabled it, and the pane drops back to
                    // the shared height without the row's height.
                    if( hasStickerPicker ) {
                        if( extendedRowVisible ) {
                            extendedRow.setVisibility( VISIBLE );
                        }
                        lowerPane.getLayoutParams().height = getLowerPaneHeight();
                    }
                }
    
                resetIconSelection();

                // Any quick-share view from the old mode is deactivated, whatever the new mode is.
                if( selectedQuickShareView != null ) {
                    selectedQuickShareView.deactivate();
                    selectedQuickShareView = null;
                }
    
                switch( newMode ) {
                    case Keyboard:
                        this.messageInput.requestFocus();
                        inputMethodManager.restartInput( messageInput );
                        inputMethodManager.showSoftInput( messageInput, 0 );
                        lowerPanelMode = LowerPanelMode.KeyboardShowing;
                        activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
                        break;
    
                    case Emoticon:
                        emoticonButton.setSelected( true );
                        lowerPane.removeAllViews();
                        lowerPane.setVisibility( VISIBLE );
    
                        EmoticonStickerPager emoticonStickerPager = getEmoticonStickerPager();
    
                        int pickerModeToUse;
                        // Example: hasStickerPicker true with an attachment showing gives
                        // STICKERS_LOCKED. Without the sticker picker the mode is EMOTICONS_ONLY
                        // whatever the other flags say.
                        if( !hasStickerPicker ) { // no sticker picker
                            pickerModeToUse = PickerMode.EMOTICONS_ONLY;
                        }
                        else if( timebombEditable.get2() || attachmentShowing.get2() ) {
                            pickerModeToUse = PickerMode.STICKERS_LOCKED;
                        }
                        else {
                            pickerModeToUse = PickerMode.EMOTICONS_AND_STICKERS;
                        }
    
                        emoticonStickerPager.setPickerMode( pickerModeToUse );
    
                        emoticonStickerPager.setMonitorState( hasStickerPicker );
                        lowerPane.addView( emoticonStickerPager );
    
                        // The extended row is hidden and its height is given to the lower pane.
                        extendedRow.setVisibility( View.GONE );
                        // getHeight still reports the row's last laid-out height, because no
                        // layout has run since the GONE above, so the pane grows by exactly that
                        // height.
                        lowerPane.getLayoutParams().height = getLowerPaneHeight() + extendedRow.getHeight();
                        // ADJUST_NOTHING keeps the window from resizing while the pane takes the
                        // keyboard's place; the Keyboard and None cases go back to ADJUST_RESIZE.
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    
                        break;
    
                    case Attachment:
                        prepareLowerPane( activity );
                        attachMoreButton.setSelected( true );
    
                        if( actionClickedListener != null ) {
                            if( selectedQuickShareView != null ) {
                                selectedQuickShareView.deactivate();
                            }
                            // createAttachmentView must not return null here. Unlike the Briroto
                            // and voice note cases, no check follows.
                            selectedQuickShareView = actionClickedListener.createAttachmentView();
                            lowerPane.addView( selectedQuickShareView );
                            selectedQuickShareView.activate();
                        }
                        break;
    
                    case Timebomb:
                        prepareLowerPane( activity );
                        timebombButton.setSelected( true );
                        
                        // A new picker is built on each visit and starts at the stored count,
                        // which is -1 when none is set.
                        EphemeralPicker tbPicker = new TimebombPicker( this, getContext() );
                        tbPicker.setValue( timebombCount );
                        lowerPane.addView( tbPicker );
                        
                        // When the timebomb is not editable, the picker's set button is relabelled
                        // OK.
                        if( !timebombEditable.get2() ) {
                            Button setButton = (Button)tbPicker.findViewById( R.id.ephemeral_picker_set_time );
                            setButton.setText( getResources().getString( R.string.button_ok ) );
                        }
                        break;
    
                    case Briroto:
                        prepareLowerPane( activity );
                        attachBrirotoButton.setSelected( true );
                        // Briroto and voice notes clear any timebomb value first.
                        setTimebombState( TimebombState.NoValueSet, -1 );
                        if( actionClickedListener != null ) {
                            if( selectedQuickShareView != null ) {
                                selectedQuickShareView.deactivate();
                            }
                            selectedQuickShareView = actionClickedListener.createBrirotoView();
                            // The Briroto view may come back null, leaving the pane shown but
                            // empty.
                            if( selectedQuickShareView != null ) {
                                lowerPane.addView(selectedQuickShareView);
                                selectedQuickShareView.activate();
                            }
                        }
                        break;
    
                    case VoiceNote:
                        prepareLowerPane( activity );
                        voiceButton.setSelected( true );
                        setTimebombState( TimebombState.NoValueSet, -1 );
                        if( actionClickedListener != null ) {
                            if( selectedQuickShareView != null ) {
                                selectedQuickShareView.deactivate();
                            }
                            selectedQuickShareView = actionClickedListener.createVoiceNoteView();
                            if( selectedQuickShareView != null ) {
                                lowerPane.addView(selectedQuickShareView);
                                selectedQuickShareView.activate();
                            } else {
                                BbmLog.logInfo( "showVoiceNote: can't show null mSelectedQuickShareView" );
                            }
                        }
                        break;
    
                    case None:
                        lowerPane.setVisibility( GONE );
                        activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
                        // With a hardware keyboard, closing from a picker pane shows the soft
                        // input for the message; closing from either keyboard mode does not.
                        if( hasHardKeyboard && ( oldMode != LowerPanelMode.Keyboard && oldMode != LowerPanelMode.KeyboardShowing ) ) {
                            inputMethodManager.showSoftInput( messageInput, 0 );
                        }
                        break;

                    default:
                        break;
                }

                // The listener hears true for every mode except None, including KeyboardShowing.
                if( lowerPanelListener != null ) {
                    lowerPanelListener.onLowerPanelVisibilityChanged( newMode != LowerPanelMode.None );
                }
            }
	    }
    }

    /**
     * Closes an open lower panel on the first BACK key press.
     */
    @Override
    public final boolean dispatchKeyEventPreIme( KeyEvent event ) {
        InputMethodManager inputManager = (InputMethodManager)getContext().getSystemService( Context.INPUT_METHOD_SERVICE );

        // BACK is intercepted only while the input method manager is active.
        if( inputManager.isActive() ) {
            if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
                // Keyboard is left to the input method so BACK dismisses the soft keyboard. In
                // KeyboardShowing, closeLowerPanel runs, and setLowerPanel(None) hides the soft
                // keyboard unless a hardware keyboard is present. The down event closes the pane,
                // so the matching up event finds nothing open and goes to super.
                if( isLowerPanelOpen() && lowerPanelMode != LowerPanelMode.Keyboard ) {
                    closeLowerPanel();
                    return true;
                }
            }
        }

        return super.dispatchKeyEventPreIme( event );
    }

	/**
	 * Read from the dimension once; after that every caller gets the cached value, including
	 * heights stored by onKeyboardHeightChanged.
	 */
	private static int getLowerPaneHeight() {
      if (cachedLowerPaneHeight == 0) {
          cachedLowerPaneHeight = (int) Alaskaki.getInstance().getResources().getDimension(R.dimen.input_panel_emoticon_picker_and_quick_share_pane_height);
      }
      return cachedLowerPaneHeight;
	}
    
    @Override
    public final void onKeyboardHeightChanged( int height ) {
        // Example: with a minimum of 200 px, a reported 150 stores 200 and a reported 800 stores
        // 800. The pane is resized only when the value changes.
        if( cachedLowerPaneHeight != height ) {
            int minLowerPaneHeight = (int) Alaskaki.getInstance().getResources().getDimension( R.dimen.input_panel_lower_panel_min_height );
            if( height > minLowerPaneHeight ) {
                cachedLowerPaneHeight = height;
            }
            else {
                cachedLowerPaneHeight = minLowerPaneHeight;
            }
            lowerPane.getLayoutParams().height = cachedLowerPaneHeight;
        }
        
        // A measured keyboard means the keyboard is up, so any other mode, KeyboardShowing
        // included, becomes Keyboard and the pane is hidden directly. Because setLowerPanel is
        // bypassed, icons, the quick-share view and the visibility listener are not updated.
        if( lowerPanelMode != LowerPanelMode.Keyboard ) {
            if( lowerPanelMode == LowerPanelMode.Emoticon ) {
                // Restores the extended row the Emoticon case hid.
                if( hasStickerPicker && extendedRowVisible ) {
                    extendedRow.setVisibility( VISIBLE );
                }
            }
            lowerPanelMode = LowerPanelMode.Keyboard;
            lowerPane.setVisibility( GONE );
        }
    }

    @Override
    public final void onKeyboardClosed() {
        // Only the Keyboard mode set by onKeyboardHeightChanged reacts; in KeyboardShowing or a
        // picker mode a closed keyboard is ignored.
        if( lowerPanelMode == LowerPanelMode.Keyboard ) {
            setLowerPanel( LowerPanelMode.None );
        }
    }

    /**
     * Shared setup for the Attachment, Timebomb, Briroto and VoiceNote cases: it clears the pane,
     * shows it and stops the window from resizing.
     */
    private void prepareLowerPane( Activity activity ) {
    	lowerPane.removeAllViews();
        lowerPane.setVisibility( VISIBLE );
        activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING );
    }

    /**
     * The options and priority buttons are not reset here.
     */
    private void resetIconSelection() {
    	emoticonButton.setSelected( false );
        voiceButton.setSelected( false );
        sendButton.setSelected( false );
        timebombButton.setSelected( false );
        attachBrirotoButton.setSelected( false );
        attachMoreButton.setSelected( false );
        attachDropboxButton.setSelected( false );
        attachGroupEventButton.setSelected( false );
        attachGroupListButton.setSelected( false );
    }

    /**
     * True while the options flipper shows the sticker picker; refreshOptionsButton turns it off
     * and puts the flipper on child 0.
     */
    boolean                          stickerPickerShowing                    = false;
    private boolean                  hasStickerPicker                        = false;
    boolean                          voiceSendDefault                        = false;
    /**
     * Changed only through setPriorityMode, which refreshes the options button right away.
     */
    private boolean                  priorityMode = false;
    /**
     * Once enableSendButton sets this, nothing in this class clears it, so setSendButtonClickable
     * then keeps the send button clickable whatever it is passed.
     */
    private boolean                  sendButtonForced                        = false;

	public final SendEditText getMessageInput() {
		return messageInput;
	}

    public final boolean getIsHighPriority() throws ObservableException {
        return isHighPriority.get2();
    }

    public final void resetState() {
        if( stickerPickerShowing ) {
            // Fires the options button's current click listener while the sticker picker is
            // showing.
            this.messageOptionsButton.callOnClick();
        }
        // Priority is cleared on the priority button, and on the options button only when it shows
        // the PRIORITY icon.
        if( isHighPriority.getValue() ) {
            messagePriorityButton.setSelected( false );
            if( this.messageOptionsButton.getIconType() == MessageOptionsIconType.PRIORITY ) {
                messageOptionsButton.setSelected( false );
            }
            isHighPriority.setValue( false );
        }

        this.messagePriorityButton.setEnabled( true );
        if( this.messageOptionsButton.getIconType() == MessageOptionsIconType.PRIORITY ) {
            this.messageOptionsButton.setEnabled( true );
        }

        // A chosen timebomb count drops back to NoValueSet with count -1; Hide and Disabled stay
        // as they are.
        if( this.timebombState.get2() == TimebombState.ValueSet ) {
            setTimebombState( TimebombState.NoValueSet, -1 );
        }
    }

    public final void setPriorityMode( final boolean priorityMode ) {
        this.priorityMode = priorityMode;
        refreshOptionsButton();
    }
    
    public final void setHighPriority(boolean priority) {

        isHighPriority.setValue(priority);
        messagePriorityButton.setSelected(isHighPriority.getValue());
        if( this.messageOptionsButton.getIconType() == MessageOptionsIconType.PRIORITY ) {
            messageOptionsButton.setSelected( priority );
        }
    }

    public final void setSendButtonClickable( final boolean sendStandby ) {
        if( sendButtonForced ) {
            sendButton.setClickable( true );
        }
        else {
            sendButton.setClickable( sendStandby );
        }
    }
    
    public final void enableSendButton() {
        sendButtonForced  = true;
        if ( sendButtonForced  ) {
            sendButton.setClickable( true );
        }
    }

    public final LowerPanelVisibilityListener getPanelListener() {
        return lowerPanelListener;
    }

    public final void setLowerPanelVisibilityListener( LowerPanelVisibilityListener listener ) {
        this.lowerPanelListener = listener;
    }
    
    /**
     * Initialized with the other fields before the constructor body; closeLowerPanel stops it
     * after each close.
     */
    final ConditionMonitor lowerPanelController = new LowerPanelController( this );
}
