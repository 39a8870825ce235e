/*
 * Shows five guide images in a banner that does not loop, with a dot indicator, and reveals the
 * start button on the last page. Tapping start shows loading, stores IS_FIRST_START_UP as false
 * through the presenter's preferences, opens MainActivity and finishes this screen. BaseActivity
 * keeps light status bar icons off for this class, and here the status bar color is overridden to
 * translucent.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.SizeUtils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;
import com.ws.bravovo.widget.fancybutton.FancyButton;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import adapter.GuideAdapter;

import databinding.GuideBinding;

import app.presenter.GuidePresenter;


public class GuideActivity extends BaseActivity<GuideBinding, GuidePresenter> {
    public final static int DEFAULT_POSITION=0;

    @Override
    public void initBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_guide, null, false);
        // No toolbar is bound for this layout, so the inherited toolbar field stays null.
        int missingId = R.id.banner_view;
        Banner bannerView = (Banner) ViewBindings.findChildViewById(view, R.id.banner_view);
        if (bannerView != null) {
            missingId = R.id.start_button;
            FancyButton startButton = (FancyButton) ViewBindings.findChildViewById(view, R.id.start_button);
            if (startButton != null) {
                binding = new GuideBinding((RelativeLayout) view, bannerView, startButton);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {

        //设置数据
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.guide_page_1);
        images.add(R.drawable.guide_page_2);
        images.add(R.drawable.guide_page_3);
        images.add(R.drawable.guide_page_4);
        images.add(R.drawable.guide_page_5);

        // context is this activity, so the LifecycleOwner cast holds and the banner follows this
        // activity's lifecycle. Indicator sizes are converted from dp to pixels: 6 dp for a normal
        // dot, and 8 dp for the selected dot and the spacing.
        binding.bannerView.addBannerLifecycleObserver((LifecycleOwner) context)
                .setAdapter(new GuideAdapter(context,images),false)
                .isAutoLoop(false)
                .setIndicator(new CircleIndicator(context))
                .setIndicatorNormalColorRes(R.color.status_bar_default)
                .setIndicatorSelectedColorRes(R.color.fancybutton_gradient_2)
                .setIndicatorNormalWidth(SizeUtils.dp2px(6.0F))
                .setIndicatorSelectedWidth(SizeUtils.dp2px(8.0F))
                .setIndicatorSpace(SizeUtils.dp2px(8.0F))
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // With five images the last index is 4. Reaching it shows the button, and
                        // nothing hides it again if the user swipes back.
                        if (position==(images.size()-1)){
                            binding.startButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        setClickListeners(binding.startButton);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.translucent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==binding.startButton){
            // The loading dialog is left showing when finish is called, and BaseActivity.onDestroy
            // dismisses it.
            showLoading(R.string.loading);
            presenter.model.preferencesHelper.preferences.put("IS_FIRST_START_UP", false);
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    }
}
