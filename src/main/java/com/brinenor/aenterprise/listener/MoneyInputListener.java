/*
 * Callback contract delivering entered money text together with its input length.
 */
package com.brinenor.aenterprise.listener;

public interface MoneyInputListener {

    void onGetMoneyInput(String content, int inputLength);

}
