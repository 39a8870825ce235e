package view;

import app.ui.BaseView;

/**
 * TranslationActivity's screen: a failed translation is shown in place of the result.
 */
public interface TranslationView extends BaseView {
    void showError(String errMsg);
}
