// Stands for android.support.v7.app.ActionBar of the support library 28.0.0 under the shortened
// name the code uses. It wraps the activity's real ActionBar and hands each call on to it.
package android.support.v7.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.view.View;

public class a_2 {
    final ActionBar a;

    a_2(ActionBar actionBar) {
        this.a = actionBar;
    }

    /** setCustomView(int) */
    public void a(int resId) {
        a.setCustomView(resId);
    }

    /** Shows the custom view set by a(int): setDisplayShowCustomEnabled(true). */
    public void a() {
        a.setDisplayShowCustomEnabled(true);
    }

    /** getCustomView() */
    public View b() {
        return a.getCustomView();
    }

    /** setHomeButtonEnabled(boolean) */
    public void a(boolean enabled) {
        a.setHomeButtonEnabled(enabled);
    }

    /** setDisplayHomeAsUpEnabled(boolean) */
    public void b(boolean showHomeAsUp) {
        a.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setDisplayShowTitleEnabled(boolean) */
    public void c(boolean showTitle) {
        a.setDisplayShowTitleEnabled(showTitle);
    }

    /** setTitle(CharSequence) */
    public void a(CharSequence title) {
        a.setTitle(title);
    }

    /** setSubtitle(CharSequence) */
    public void b(CharSequence subtitle) {
        a.setSubtitle(subtitle);
    }

    /** getTitle() */
    public CharSequence c() {
        return a.getTitle();
    }

    /** setBackgroundDrawable(Drawable) */
    public void a(Drawable background) {
        a.setBackgroundDrawable(background);
    }

    /** getHeight() */
    public int e() {
        return a.getHeight();
    }

    /** show() */
    public void f() {
        a.show();
    }

    /** hide() */
    public void g() {
        a.hide();
    }

    /** isShowing() */
    public boolean h() {
        return a.isShowing();
    }

    /** getThemedContext() */
    public Context i() {
        return a.getThemedContext();
    }

    /** openOptionsMenu(): opens the overflow menu. */
    public boolean j() {
        return a.openOptionsMenu();
    }
}
