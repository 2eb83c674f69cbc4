/*
 * Holds one list of strings and returns it exactly as stored, so the getter yields null until a
 * list has been set and shares that same list with the caller.
 */
package com.belledex.data.entity;

import java.io.Serializable;
import java.util.List;

public class ReportType implements Serializable {
    private static final long serialVersionUID = -3990793712911703823L;
    private List<String> accusationTypeText;

    public List<String> getAccusationTypeText() {
        return accusationTypeText;
    }

    public void setAccusationTypeText(List<String> accusationTypeText) {
        this.accusationTypeText = accusationTypeText;
    }

}
