/*
 * Holds a LinearLayoutCompat root plus two FancyButtons, a RelativeLayout and a text view as final
 * public fields, filled once by the constructor. Nothing here finds or inflates views, so whoever
 * builds it must supply every reference; getRoot returns the stored root.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * The title bar views of the pay screen; title is its title text.
 */
public final class PayDialogBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FancyButton backButton;
    public final FancyButton titleButton;
    public final RelativeLayout titleLayout;
    public final AppCompatTextView title;

    /**
     * Assignment is positional; backButton and titleButton share a type, so swapping them at a
     * call site still compiles but points each field at the other view.
     */
    public PayDialogBinding(LinearLayoutCompat rootView, FancyButton backButton, FancyButton titleButton, RelativeLayout titleLayout, AppCompatTextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleButton = titleButton;
        this.titleLayout = titleLayout;
        this.title = title;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
