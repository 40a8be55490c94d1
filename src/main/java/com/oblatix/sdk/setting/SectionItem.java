/*
 * Observable model of a settings section header; setting title notifies whatever is bound to it.
 */
package com.oblatix.sdk.setting;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

/**
 * A section header row of the settings list.
 */
public class SectionItem extends BaseObservable {

    public final ObservableField<String> title = new ObservableField<>();
}
