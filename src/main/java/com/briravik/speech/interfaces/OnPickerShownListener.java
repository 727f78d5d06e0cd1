package com.briravik.speech.interfaces;

import cn.qqtheme.framework.picker.WheelPicker;

/**
 * Picker显示时回调事件监听
 */
public interface OnPickerShownListener {
    /**
     * 显示时调用的事件，返回显示的picker
     */
    WheelPicker onShown();

    /**
     * One picker entry: the text shown (which may be shortened to fit) and the option value it
     * stands for. Entries are equal when their values are equal.
     */
    class Text {
        public final String text;
        public final String value;

        public Text(String text, String value) {
            this.text = text;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Text)) return false;
            Text other = (Text) o;
            // Only the value counts. Two entries with the same value but differently shortened
            // texts are equal, and hashCode follows the same rule.
            return value != null ? value.equals(other.value) : other.value == null;
        }

        @Override
        public int hashCode() {
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            // The text, not the value, is what something showing this entry by toString displays.
            return text;
        }
    }
}
