/*
 * Holds the views of a user account page rooted in a ScrollView: five FancyButtons, five
 * LinearLayoutCompat rows and seven text views, all passed to the constructor. The fields are
 * public and final, so callers read them directly and cannot rebind them. getRoot returns the
 * ScrollView typed as such.
 */
package databinding;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ws.bravovo.widget.fancybutton.FancyButton;

/**
 * Fields in the order initBinding passes bt_other, bt_username, bt_exit, bt_mobile, bt_wechat, ll_account,
 * ll_header, ll_user_time, ll_wechat, ll_wechat_bind, tip_cancellation, tv_mobile, tv_user_expire, tv_user_id,
 * tv_user_level, tv_user_name, tv_wechat_name; named as the screen reads them.
 */
public final class UserInfoBinding implements ViewBinding {
    /**
     * The root is a ScrollView, so code that treats bindings here as having a linear root must not
     * assume that of this one.
     */
    public final ScrollView rootView;
    public final FancyButton vipButton;
    public final FancyButton usernameButton;
    public final FancyButton logoutButton;
    public final FancyButton mobileButton;
    public final FancyButton wechatButton;
    public final LinearLayoutCompat passwordLayout;
    public final LinearLayoutCompat llHeader;
    public final LinearLayoutCompat vipEndLayout;
    public final LinearLayoutCompat llWechat;
    public final LinearLayoutCompat llWechatBind;
    public final AppCompatTextView tipCancellation;
    public final AppCompatTextView mobileText;
    public final AppCompatTextView vipEndText;
    public final AppCompatTextView userIdText;
    public final AppCompatTextView userLevelText;
    public final AppCompatTextView userNameText;
    public final AppCompatTextView wechatNameText;

    /**
     * Eighteen references arrive in one fixed order: five FancyButtons, five LinearLayoutCompats,
     * then seven AppCompatTextViews. Inside each run the compiler accepts any permutation, so a
     * slip at the call site binds a field to a neighbour's view. For example, exchanging
     * userIdText and userLevelText compiles but shows the ID where the level is expected.
     */
    public UserInfoBinding(ScrollView rootView, FancyButton vipButton, FancyButton usernameButton, FancyButton logoutButton, FancyButton mobileButton, FancyButton wechatButton, LinearLayoutCompat passwordLayout, LinearLayoutCompat llHeader, LinearLayoutCompat vipEndLayout, LinearLayoutCompat llWechat, LinearLayoutCompat llWechatBind, AppCompatTextView tipCancellation, AppCompatTextView mobileText, AppCompatTextView vipEndText, AppCompatTextView userIdText, AppCompatTextView userLevelText, AppCompatTextView userNameText, AppCompatTextView wechatNameText) {
        this.rootView = rootView;
        this.vipButton = vipButton;
        this.usernameButton = usernameButton;
        this.logoutButton = logoutButton;
        this.mobileButton = mobileButton;
        this.wechatButton = wechatButton;
        this.passwordLayout = passwordLayout;
        this.llHeader = llHeader;
        this.vipEndLayout = vipEndLayout;
        this.llWechat = llWechat;
        this.llWechatBind = llWechatBind;
        this.tipCancellation = tipCancellation;
        this.mobileText = mobileText;
        this.vipEndText = vipEndText;
        this.userIdText = userIdText;
        this.userLevelText = userLevelText;
        this.userNameText = userNameText;
        this.wechatNameText = wechatNameText;
    }

    /**
     * Returns the ScrollView type rather than View, so scroll calls on the root need no cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
