package com.brinenor.aenterprise.listener;

/**
 * The screen that asked for a WeChat payment, told when WeChat reports it paid.
 */
public interface OnPaysuccessListener {

    void paysuccess();
}
