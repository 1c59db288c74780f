/*
 * Click callback whose default onADClicked does nothing; subclasses override it.
 */
package com.library.sdk.basead.listener;

public class ADLayoutListener {
    public void onADClicked(){}
}
