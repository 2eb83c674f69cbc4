package com.belledex.data.entity;

import java.io.Serializable;

/**
 * Whether minor mode is on (api checkMinorIsOpen); JSON name isOpen.
 */
public class JuvenileStatusBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * False until set, so minor mode reads as off when the flag was never set.
     */
    private boolean isOpen;

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
