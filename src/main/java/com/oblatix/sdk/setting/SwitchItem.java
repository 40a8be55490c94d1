/*
 * Observable model of one settings row. setSwitch and setChoice each set the mode and the
 * Configuration key. setSwitch also loads the saved boolean into checked, so Configuration, and
 * through it AppContext.context, must be ready when it is called.
 */
package com.oblatix.sdk.setting;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import com.oblatix.sdk.config.Configuration;

/**
 * A settings row: title and summary, and for a switch row the checked state. A row that is
 * neither a switch nor a choice (mode null) only shows its text.
 */
public class SwitchItem extends BaseObservable {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> summary = new ObservableField<>();
    public final ObservableField<Boolean> checked = new ObservableField<>();

    /**
     * Stays null until setSwitch or setChoice is called, and SwitchItemViewBinder ignores clicks
     * on such a row.
     */
    private ItemMode mode = null;
    private String key = null;
    private ItemMode.Options options = null;

    public ItemMode getMode() {
        return mode;
    }

    /**
     * The Configuration key the row reads and saves.
     */
    public String getKey() {
        return key;
    }

    public ItemMode.Options getOptions() {
        return options;
    }

    /**
     * checked is left untouched, so on a choice row it stays null.
     */
    public void setChoice(String key, ItemMode.Options options) {
        this.mode = ItemMode.ChoiceMode;
        this.key = key;
        this.options = options;
    }

    public void setSwitch(String key) {
        this.mode = ItemMode.SwitchMode;
        this.key = key;
        checked.set(Configuration.getInstance().readBoolean(key));
    }
}
