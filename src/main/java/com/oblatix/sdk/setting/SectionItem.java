package com.oblatix.sdk.setting;

import android.a.h;
import android.databinding.BaseObservable;

/**
 * A section header row of the settings list.
 */
public class SectionItem extends BaseObservable {

    public final h<String> title = new h<>();
}
