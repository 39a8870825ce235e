package cb;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ws.bravovo.R;

import dialog.LanguageDialog;

/**
 * TranslationActivity's language list: the present translation-language dialog, whose choice
 * (mode 2 from, 4 to; name and code) goes back to the listener.
 */
public class LanguageSelectDialog extends LanguageDialog {

    public interface OnLanguageSelectListener extends Listener {
        void onLanguageSelected(int mode, String languageName, String languageCode);
    }

    public LanguageSelectDialog(Context context, int mode, String selected, OnLanguageSelectListener listener) {
        super(context, mode, selected, listener);
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView list = findViewById(R.id.language_list);
        ((BaseQuickAdapter<?, ?>) list.getAdapter()).setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            ((OnLanguageSelectListener) listener).onLanguageSelected(type, titles.get(position), values.get(position));
        });
    }
}
