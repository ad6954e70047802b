/*
 * Contract of a bottom option dialog and its selection listener.
 */
package com.lanlatro.epark.publics.helper.mvp.popup;

/**
 * 底部选项弹窗（PlatePopupPresenter）。
 */
public interface ActionDialog {

    void show();

    void showTip(String text);

    void dismiss();

    void setListener(ActionListener listener);

    void setActionListener(ActionListener listener);

    void setMessage(String text);

    void setTip(String text);

    /**
     * 选中第 which 项。各页面按自己的名字覆写其中一个方法，
     * 未覆写的方法依次交给下一个名字。
     */
    abstract class ActionListener {

        /**
         * A selection passes down onItemSelected, onDialogSelect, onActionSelected, onAction and
         * onSelect in turn. Overriding one stops the chain there; with none overridden, a
         * selection does nothing.
         */
        public void onItemSelected(int which) {
            onDialogSelect(which);
        }

        public void onDialogSelect(int which) {
            onActionSelected(which);
        }

        public void onActionSelected(int which) {
            onAction(which);
        }

        public void onAction(int which) {
            onSelect(which);
        }

        public void onSelect(int which) {
        }
    }
}
