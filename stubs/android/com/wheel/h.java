/* Stand-in for the wheel widget library's change listener: told by AbstractWheel each time its
 * current item changes, by scrolling or by b(int). */
package com.wheel;

public interface h {
	void a(AbstractWheel wheel, int oldValue, int newValue);
}
