/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served here): an item that gives its own picker text. */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
