/* Stand-in for the Funshion TV game SDK: a signed-in user (type 1 is a phone account). */
package com.funshion.sdk.api;

public class UserAccount {
    private int type;
    private String accountName;

    public int getType() {
        return type;
    }

    public String getAccountName() {
        return accountName;
    }
}
