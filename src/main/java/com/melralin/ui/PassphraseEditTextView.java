/*
 * An EditText for passphrase entry that accepts only what ProtectionUtils.alphanumericFilter lets
 * through, requests capital letters, and shows a validity indicator as a compound drawable. The
 * three-argument constructor puts the indicator on the left in a right-to-left default locale and
 * on the right otherwise. It loads the valid and invalid drawables and attaches a
 * PassphraseTextWatcher and a PassphraseTouchListener, both given this view. Java runs their field
 * initializers before the rest of the constructor body, so both exist by the time they are
 * attached. setPassphraseIndicator puts a drawable on the chosen side.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.melralin.R;
import com.melralin.util.CommonUtils;
import com.melralin.util.ProtectionUtils;

public class PassphraseEditTextView extends EditText {
    // sides on which the passphrase indicator can be drawn
    final private int indicatorLeft = 0;
    /**
     * These are only compared with indicatorSide; any side other than indicatorLeft draws on the
     * right.
     */
    final private int indicatorRight = 2;

    Drawable passphraseIndicator;
    int indicatorSide;
    Drawable validDrawable, invalidDrawable;

    PassphraseChangeListener passphraseChangeListener;

    public PassphraseEditTextView(Context context) {
        this(context, null);
    }

    public PassphraseEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    final private View.OnTouchListener touchListener =
            new PassphraseTouchListener(this);


    final void setPassphraseIndicator(Drawable indicator) {
        passphraseIndicator = indicator;

        // Also clears the top and bottom slots on each call; passing null removes the indicator.
        if (indicatorSide == indicatorLeft) {
            setCompoundDrawablesWithIntrinsicBounds(passphraseIndicator,
                    null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                    passphraseIndicator, null);
        }
    }

    /**
     * @param passphraseChangeListener the passphraseChangeListener to set
     */
    public void setPassphraseChangeListener(PassphraseChangeListener passphraseChangeListener) {
        this.passphraseChangeListener = passphraseChangeListener;
    }

    /**
     * @return the passphrase
     */
    public String getPassphrase() {
        // Returns the text as it stands after the input filter.
        return getText().toString();
    }

    TextWatcher textWatcher = new PassphraseTextWatcher(this);

    /**
     * Initialize the control.
     */
    public PassphraseEditTextView (Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs);

        // In a right-to-left locale the left side is the end of the field in reading order.
        indicatorSide = CommonUtils.isDefaultLocaleRtl() ?
                indicatorLeft : indicatorRight;

        validDrawable = getResources().getDrawable (R.drawable.ic_protected_passphrase_valid);
        invalidDrawable = getResources().getDrawable (R.drawable.ic_protected_passphrase_invalid);

        // add a text watcher
        this.addTextChangedListener (this.textWatcher);

        // Sets the input type to this flag alone, replacing any input type given in attributes;
        // this asks the keyboard for capitals but does not force them.
        this.setInputType (InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        this.setOnTouchListener (this.touchListener);

        // setFilters replaces the whole filter array, so any length filter from attributes is
        // dropped.
        this.setFilters(new InputFilter[]{ProtectionUtils.alphanumericFilter});
    }
}
