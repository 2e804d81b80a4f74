package com.raltero.forextradingstrategies;

/**
 * A country of the phone spinner: its ISO code (also the flag's drawable name) and its dialing
 * prefix.
 */
public class PhoneCountry {
    private final String code;
    private final String prefix;

    /**
     * Both values are stored as given. The constructor neither checks nor normalises them.
     */
    public PhoneCountry(String code, String prefix) {
        this.code = code;
        this.prefix = prefix;
    }

    public String getCode() {
        return code;
    }

    public String getPrefix() {
        return prefix;
    }
}
