/*
 * Tells SwitchItemViewBinder what a row click does; a row gets its mode from SwitchItem.setSwitch
 * or setChoice. Options carries the ChoiceMode dialog data: a title plus entries and values as
 * parallel arrays. These are passed as they are to the choice dialog, together with the row's key.
 */
package com.oblatix.sdk.setting;

/**
 * How a settings row acts on a click: SwitchMode flips a saved boolean, ChoiceMode opens a
 * single-choice dialog over Options.
 */
public enum ItemMode {

    SwitchMode,
    ChoiceMode;

    /**
     * The choice dialog's title and its entries; values[i] is saved for entries[i].
     */
    public static class Options {
        private String title = null;
        private String[] entries = null;
        private String[] values = null;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String[] getEntries() {
            return entries;
        }

        public void setEntries(String[] entries) {
            this.entries = entries;
        }

        public String[] getValues() {
            return values;
        }

        public void setValues(String[] values) {
            this.values = values;
        }
    }
}
