package com.brinenor.aenterprise.listener;

/**
 * The answer of a load: its data, or the message that tells why it failed.
 */
public interface LoadDataListener<T> {

    void loadSuccess(T t);

    /**
     * The failure arrives as text only, with no exception or code.
     */
    void loadFailure(String message);
}
