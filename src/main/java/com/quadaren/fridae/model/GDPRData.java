/*
 * Gson holder for consent data: two booleans under "email" and "terms", and a nested GDPRNews
 * object under "newsletters". Missing boolean keys leave false. A missing "newsletters" key leaves
 * null, so callers of getNewsletters must handle null.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GDPRData {
    @Expose
    @SerializedName("email")
    private boolean email;
    @Expose
    @SerializedName("newsletters")
    private GDPRNews newsletters;
    @Expose
    @SerializedName("terms")
    private boolean terms;

    public GDPRData() {
    }

    public GDPRNews getNewsletters() {
        return newsletters;
    }

    public boolean isEmail() {
        return email;
    }

    public boolean isTerms() {
        return terms;
    }

    public void setEmail(boolean email) {
        this.email = email;
    }

    public void setNewsletters(GDPRNews newsletters) {
        this.newsletters = newsletters;
    }

    public void setTerms(boolean terms) {
        this.terms = terms;
    }
}
