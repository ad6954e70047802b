/*
 * Stand-in for the Android-PickerView library's item interface (com.contrarywind.interfaces),
 * which no registry here serves: an item gives the text a picker shows for it.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
