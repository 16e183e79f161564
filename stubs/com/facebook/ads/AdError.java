// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int m_code;
    private final String m_message;

    public AdError(int code, String message) {
        m_code = code;
        m_message = message;
    }

    public int getErrorCode() {
        return m_code;
    }

    public String getErrorMessage() {
        return m_message;
    }
}
