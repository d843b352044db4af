/*
 * Receives a decoded result of type T plus three untyped extra parameters.
 */
package cn.belnolix.hublink.protocol.callback;

public interface ResultCallback<T> {

    void onDecodeResult(T result, Object param1, Object param2, Object param3);
}
