package db;

import com.blankj.utilcode.util.SPUtils;
import com.ws.bravovo.data.db.DB;

import javax.inject.Provider;

import app.recording.db.DbHelper;
import holder.PreferencesHelper;

/**
 * Wraps a local store: kind 0 the database as a DbHelper, kind 1 the preferences as a
 * PreferencesHelper.
 */
public class LocalProvider implements Provider {

    public final Provider<?> source;
    public final int kind;

    public LocalProvider(Provider<?> source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 0) {
            return new DbHelper((DB) source.get());
        }
        return new PreferencesHelper((SPUtils) source.get());
    }
}
