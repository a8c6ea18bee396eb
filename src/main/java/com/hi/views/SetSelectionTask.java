/*
 * Runnable that, when run, moves the cursor of the given ClearEditText to the position captured at
 * construction.
 */
package com.hi.views;

/**
 * 设置选择执行内容
 */
class SetSelectionTask implements Runnable {
    final ClearEditText editText;
    final int position;

    SetSelectionTask(ClearEditText editText, int selection) {
        this.editText = editText;
        position = selection;
    }

    @Override
    public void run() {
        editText.setSelection(position);
    }
}
