/*
 * Delayed task posted by InputDialog.show() that asks for the keyboard on the dialog's input
 * field.
 */
package com.pelnovio.xhey.picker;

class ShowKeyboardTask implements Runnable {
	final InputDialog dialog;

	ShowKeyboardTask(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.showKeyboard(dialog.inputField);
	}
}
