/*
 * Shows the translation languages from two parallel string resources, the display titles and their
 * codes, in a list and reports the tapped entry. The constructor reads both arrays once. initViews
 * builds the list, colours the row whose title equals selected, and picks the click handler by the
 * listener's runtime type. Index i of titles must match index i of values, since a click passes
 * both from the same position.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ws.bravovo.R;

import java.util.Arrays;
import java.util.List;

import app.dialog.BaseDialog;
import app.recording.room.DispatchingCallback;
import app.util.ViewUtils;

/**
 * 翻译语言选择弹窗: the translation languages, the current one marked. type tells the listener
 * which language is chosen (2 from, 4 to). A click is handed to an OnLanguageSelectListener
 * (TranslationActivity) with the name and code, else handled by DispatchingCallback
 * (LanguageSettingsActivity).
 */
public class LanguageDialog extends BaseDialog {
    public static final int DEFAULT_TYPE = 0;

    public final int type;
    /**
     * Compared with the display titles, not the codes, so it must hold a title to be highlighted;
     * null or an unknown title leaves every row black.
     */
    public final String selected;
    public final Listener listener;
    public final List<String> titles;
    public final List<String> values;

    /**
     * The screen the choice goes back to.
     */
    public interface Listener {
    }

    /**
     * LanguageSettingsActivity: DispatchingCallback stores its choice.
     */
    public interface OnLanguageSelectedListener extends Listener {
    }

    /**
     * TranslationActivity: told the choice itself.
     */
    public interface OnLanguageSelectListener extends Listener {
        void onLanguageSelected(int mode, String languageName, String languageCode);
    }

    public LanguageDialog(Context context, int type, String selected, Listener listener) {
        super(context);
        this.type = type;
        this.selected = selected;
        this.listener = listener;
        // Both arrays keep resource order. If values has fewer entries than titles, a click on a
        // late row throws IndexOutOfBoundsException.
        titles = Arrays.asList(context.getResources().getStringArray(R.array.translation_language_titles));
        values = Arrays.asList(context.getResources().getStringArray(R.array.translation_language_values));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.dialog_language);
        // A tap outside closes the dialog without reporting any choice.
        setCanceledOnTouchOutside(true);
        RecyclerView list = findViewById(R.id.language_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_language, titles) {
            @Override
            protected void convert(BaseViewHolder holder, String title) {
                holder.setText(R.id.language_name, title);
                // The selected row uses the button text colour and every other row is black.
                holder.setTextColor(R.id.language_name, title.equals(selected) ? ViewUtils.getColor(R.color.layout_button_text) : Color.BLACK);
            }
        };
        // Any other Listener, including null, fails this instanceof test and falls to
        // DispatchingCallback.
        if (listener instanceof OnLanguageSelectListener) {
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                // The dialog closes before the callback, so the callback runs with this dialog
                // already gone.
                dismiss();
                ((OnLanguageSelectListener) listener).onLanguageSelected(type, titles.get(position), values.get(position));
            });
        } else {
            // The int selects a case inside DispatchingCallback; the choice is handled there, not
            // here.
            adapter.setOnItemClickListener(new DispatchingCallback(this, 1));
        }
        list.setAdapter(adapter);
    }
}
