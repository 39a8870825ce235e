/*
 * Shows one web page, taken from the launching intent's extras, inside an AgentWeb-managed WebView
 * under a toolbar with a back button and a title. initBinding builds the views, and initViews
 * configures AgentWeb, starts the load and keeps the result in agentWeb. The pause, resume, key
 * and destroy handlers then use agentWeb, reaching into its lifecycle, creator and event-handler
 * objects for the underlying WebView. The back key steps back through page history before the key
 * goes to the base class.
 */
package com.ws.bravovo.mvp.view.activity;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.LogUtils;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ws.bravovo.R;
import com.ws.bravovo.mvp.view.BaseActivity;

import java.util.Map;
import java.util.Objects;

import java.util.HashMap;

import databinding.WebViewBinding;

import com.just.agentweb.EventHandlerImpl;

import com.just.agentweb.HttpHeaders;

import com.just.agentweb.IndicatorHandler;

import app.bravovo.listener.ChromeClient;
import app.bravovo.listener.DetailWebViewClient;

import app.presenter.EmptyPresenter2;

import toolbar.ToolbarBinding;

import app.util.ViewUtils;


import com.just.agentweb.EventInterceptor;
import web.WebViewClientBase;
import com.just.agentweb.VideoImpl;
import com.just.agentweb.WebIndicator;
import com.just.agentweb.UrlLoaderImpl;
import web.WebChromeClientBase;
import com.just.agentweb.IVideo;
import com.just.agentweb.DefaultWebLifeCycleImpl;
import web.WebUtils;
import com.just.agentweb.DefaultWebCreator;

public class WebViewActivity extends BaseActivity<WebViewBinding, EmptyPresenter2> {
	/**
	 * Client for page navigation events; set to a DetailWebViewClient in initViews and handed to
	 * the AgentWeb builder.
	 */
	public WebViewClientBase webClient;

	/**
	 * Chrome client; set to a ChromeClient in initViews and handed to the builder alongside the
	 * web client.
	 */
	public WebChromeClientBase chromeClient;

	/**
	 * Assigned at the end of initViews, only when the intent carried extras; the lifecycle and key
	 * handlers read it directly.
	 */
	public AgentWeb agentWeb;

	@Override
	public void initBinding() {
		// Inflated with no parent; the root must be a LinearLayoutCompat, because it is cast to
		// one below and any other root type would throw ClassCastException.
		View root = getLayoutInflater().inflate(R.layout.activity_web_view, null, false);
		LinearLayoutCompat webContainer = ViewBindings.findChildViewById(root, R.id.web_container);
		// A layout without the web container fails at once with an exception naming the missing
		// resource id.
		if (webContainer == null) {
			String resourceName = root.getResources().getResourceName(R.id.web_container);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
		binding = new WebViewBinding(rootLayout, webContainer);
		// The toolbar views are looked up inside the same root, so the layout must include them.
		toolbar = ToolbarBinding.bind(rootLayout);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the toolbar back button then closes the screen.
		super.onClick(v);
		if (v == toolbar.backButton) {
			finish();
		}
	}

	@Override
	public void initViews() {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setClickListeners(toolbar.backButton);
		// Without extras nothing is configured or loaded, and agentWeb stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The title falls back to a fixed default string when EXTRA_TITLE is absent;
			// EXTRA_LINK has no default and may be null.
			String title = bundle.getString("EXTRA_TITLE", "\u6668\u58f0");
			String link = bundle.getString("EXTRA_LINK");
			toolbar.titleText.setText(title);
			webClient = new DetailWebViewClient(this);
			chromeClient = new ChromeClient(this);
			int agentWebFlag = AgentWeb.ACTIVITY_TAG;
			// Configure the web container, progress indicator, clients, error page and security options.
			AgentWeb.AgentBuilder builder = new AgentWeb.AgentBuilder(this);
			LinearLayoutCompat container = binding.webContainer;
			// -1 is MATCH_PARENT for both width and height, so the web view fills the container.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
			builder.mViewGroup = container;
			builder.mLayoutParams = params;
			int color = ViewUtils.getColor(R.color.text_link);
			builder.mEnableIndicator = true;
			builder.mIndicatorColor = color;
			builder.mWebChromeClient = chromeClient;
			builder.mWebViewClient = webClient;
			builder.mErrorLayout = R.layout.layout_web_error;
			builder.mReloadId = -1;
			builder.mSecurityType = AgentWeb.SecurityType.STRICT_CHECK;
			builder.mOpenOtherPage = DefaultWebClient.OpenOtherPageWays.ASK;
			builder.mIsInterceptUnkownUrl = true;
			if (builder.mTag == 1) {
				Objects.requireNonNull(builder.mViewGroup, "ViewGroup is null,Please check your parameters .");
			}
			// ready() is called a second time if the first call did not set isReady.
			AgentWeb.PreAgentWeb prepared = new AgentWeb.PreAgentWeb(new AgentWeb(builder, null));
			prepared.ready();
			if (!prepared.isReady) {
				prepared.ready();
			}
			AgentWeb web = prepared.mAgentWeb;
			// Load the link with the headers stored for it.
			UrlLoaderImpl loader = (UrlLoaderImpl) web.mIUrlLoader;
			HttpHeaders store = loader.mHttpHeaders;
			// Headers are kept per URL key. The first load of a key stores a new empty map, so
			// later loads of the same key reuse that map and see any headers added to it.
			String key = store.urlKey(link);
			Map map;
			if (((Map) store.mHeaders).get(key) == null) {
				map = new HashMap<>();
				((Map) store.mHeaders).put(key, map);
			} else {
				map = (Map) ((Map) store.mHeaders).get(key);
			}
			loader.loadUrl(link, map);
			// The progress indicator is shown only for a non-empty link, and only when both the
			// indicator controller and its indicator exist.
			if (!TextUtils.isEmpty(link)) {
				IndicatorHandler holder = web.mIndicatorController;
				if (holder != null) {
					WebIndicator progressIndicator = (WebIndicator) holder.mBaseIndicatorSpec;
					if (progressIndicator != null) {
						progressIndicator.show();
					}
				}
			}
			agentWeb = web;
			((DefaultWebCreator) web.mWebCreator).mWebView.getSettings();
		}
	}

	@Override
	public void onPause() {
		// Pauses the page and the WebView timers while hidden; the null check skips this when
		// AgentWeb holds no WebView.
		DefaultWebLifeCycleImpl webLifeCycle = (DefaultWebLifeCycleImpl) agentWeb.mWebLifeCycle;
		WebView webView = webLifeCycle.mWebView;
		if (webView != null) {
			webView.onPause();
			webLifeCycle.mWebView.pauseTimers();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		DefaultWebLifeCycleImpl webLifeCycle = (DefaultWebLifeCycleImpl) agentWeb.mWebLifeCycle;
		WebView webView = webLifeCycle.mWebView;
		if (webView != null) {
			// Undoes both steps of onPause in the same order: the view first, then the timers.
			webView.onResume();
			webLifeCycle.mWebView.resumeTimers();
		}
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base class handles the result first; here the codes are only logged.
		LogUtils.d(requestCode, resultCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AgentWeb web = this.agentWeb;
		// The key handler is built on the first key press and then reused. Its interceptor comes
		// from web.mEventInterceptor, or from the extension (web.mIVideo) when that is a VideoImpl,
		// and is then cached in web.mEventInterceptor.
		if (web.mIEventHandler == null) {
			WebView webView = ((DefaultWebCreator) web.mWebCreator).mWebView;
			EventInterceptor interceptor = web.mEventInterceptor;
			if (interceptor == null) {
				IVideo extension = web.mIVideo;
				if (extension instanceof VideoImpl) {
					interceptor = (EventInterceptor) extension;
					web.mEventInterceptor = interceptor;
				} else {
					interceptor = null;
				}
			}
			web.mIEventHandler = new EventHandlerImpl(webView, interceptor, 6);
		}
		EventHandlerImpl keyHandler = web.mIEventHandler;
		Objects.requireNonNull(keyHandler);
		boolean handled = false;
		// Back key: the interceptor gets it first, then the page history is walked back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EventInterceptor backInterceptor = (EventInterceptor) keyHandler.mEventInterceptor;
			// An interceptor whose event() returns true consumes the back key; otherwise the
			// WebView goes back one page if it has history.
			if (backInterceptor == null || !backInterceptor.event()) {
				WebView target = (WebView) keyHandler.mWebView;
				if (target != null && target.canGoBack()) {
					((WebView) keyHandler.mWebView).goBack();
					handled = true;
				}
			} else {
				handled = true;
			}
		}
		if (handled) {
			return true;
		} else {
			// Keys not consumed here go to the base class, including back on the first page.
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DefaultWebLifeCycleImpl webLifeCycle = (DefaultWebLifeCycleImpl) agentWeb.mWebLifeCycle;
		WebView webView = webLifeCycle.mWebView;
		if (null != webView) {
			// Timers paused in onPause are resumed before the view is torn down.
			webView.resumeTimers();
		}
		webView = webLifeCycle.mWebView;
		Handler mainHandler = WebUtils.handler;
		// Teardown runs only on the main thread. It loads a blank page and stops loading, drops
		// pending handler messages, and detaches the children and the view from its parent. It
		// then clears the clients, tag and history, and calls destroy last, once the view is out
		// of the hierarchy.
		if (webView != null && Looper.myLooper() == Looper.getMainLooper()) {
			webView.loadUrl("about:blank");
			webView.stopLoading();
			if (webView.getHandler() != null) {
				webView.getHandler().removeCallbacksAndMessages(null);
			}

			webView.removeAllViews();
			ViewGroup viewGroup = (ViewGroup) webView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(webView);
			}

			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.setTag(null);
			webView.clearHistory();
			webView.destroy();
		}
	}
}
