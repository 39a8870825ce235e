/*
 * Shows a help picture from the app's assets in a zoomable SubsamplingScaleImageView, below a
 * toolbar that carries the screen title.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.presenter.EmptyPresenter2;

import com.blankj.utilcode.util.StringUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import databinding.UsingHelpBinding;

import toolbar.ToolbarBinding;


public class UsingHelpActivity extends BaseActivity<UsingHelpBinding, EmptyPresenter2> {

    @Override
    public void initViews() {

        toolbar.titleText.setText(StringUtils.getString(R.string.using_help));

        // ImageSource.asset reads pic_using_help.png from the assets folder. The view decodes it
        // in tiles, so a large image can be zoomed.
        binding.helpImage.setImage(ImageSource.asset("pic_using_help.png"));
    }

    @Override
    public void initBinding() {

        View view = getLayoutInflater().inflate(R.layout.using_help, null, false);
        // The only required child. If it is missing, the exception names its resource ID and the
        // binding is never built.
        SubsamplingScaleImageView pic = (SubsamplingScaleImageView) ViewBindings.findChildViewById(view, R.id.pic_using_help);
        if (pic == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.pic_using_help)));
        }
        binding = new UsingHelpBinding((LinearLayoutCompat) view, pic);

        toolbar = ToolbarBinding.bind(view);
    }
}
