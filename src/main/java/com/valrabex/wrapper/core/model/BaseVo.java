package com.valrabex.wrapper.core.model;

import java.io.Serializable;

/**
 * Base of every value object the backend answers with.
 * <p>
 * Envelope: every answer is one flat JSON object
 * {@code {"code": 1, "msg": "...", <the value object's own fields>}}; the whole body is parsed
 * into the requested class, so a value object's fields sit beside code and msg (a list answer,
 * for example, is {@code {"code":1,"msg":"","list":[...],"has_more_data":0}}). code 1 means
 * success; any other code is a refusal whose msg is shown to the user, and reaches the screen as
 * an ApiError with that code and msg.
 */
public class BaseVo implements Serializable {

    /** Success code of the envelope. */
    public static final int CODE_SUCCESS = 1;

    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
