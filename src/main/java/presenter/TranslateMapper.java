package presenter;

import com.ws.bravovo.data.bean.TranslationResult;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Joins every text of every translation result, each followed by a newline, as the present
 * translation calls do.
 */
public class TranslateMapper implements Function<List<TranslationResult>, String> {

    public final TranslationPresenter presenter;

    public TranslateMapper(TranslationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String apply(List<TranslationResult> results) {
        StringBuilder translation = new StringBuilder();
        for (TranslationResult result : results) {
            for (TranslationResult.Translations item : result.getTranslations()) {
                translation.append(item.getText()).append("\n");
            }
        }
        return translation.toString();
    }
}
