package com.syvavan.stmobile.params;

/**
 * Result codes of the SenseME SDK calls that the effects module tells apart.
 */
public enum STResultCode {
    ST_OK(0),
    ST_E_NO_CAPABILITY(-22);

    private final int resultCode;

    STResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
