// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

public class AdError {
    private final String m_message;

    public AdError(String message) {
        m_message = message;
    }

    public String getErrorMessage() {
        return m_message;
    }
}
