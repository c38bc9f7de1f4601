/*
 * Generic response wrapper holding a code, head, message and typed data. isSuccess compares the
 * code against a static success code (1 by default) shared by every BaseBean, so setSuccessCode
 * changes the result for all instances, including ones already built. toString prints code,
 * message and data but not head.
 */
package com.norriza.scurvy.bean;

import lib.support.text.strings.StringHelper;

public class BaseBean<T> {
    /**
     * Static and mutable: changing it through setSuccessCode changes what every instance's
     * isSuccess returns from then on.
     */
    private static int SUCCESS_CODE = 1;
    public static int getSuccessCode() {
        return SUCCESS_CODE;
    }
    public static void setSuccessCode(int success) {
        SUCCESS_CODE = success;
    }

    private int code;
    private String head;
    private String message;
    private T data;

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("Respones{code=");
        sb.append(code);
        sb.append(", message='");
        StringHelper.appendField(sb, message, '\'', ", data=");
        return sb.append(data).append('}').toString();
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getHead() {
        return head;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Example: with the default value, code 1 is a success and code 0 is not; after
        // setSuccessCode(200), only code 200 counts as a success.
        return getCode() == SUCCESS_CODE;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
