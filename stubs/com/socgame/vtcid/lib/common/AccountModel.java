// Stand-in for the VTCid SDK's signed-in account.
package com.socgame.vtcid.lib.common;

public class AccountModel {
    private final int accountId;
    private final String account;
    private final String accessToken;

    public AccountModel(int accountId, String account, String accessToken) {
        this.accountId = accountId;
        this.account = account;
        this.accessToken = accessToken;
    }

    public int getAccountId() { return accountId; }

    public String getAccount() { return account; }

    public String getAccessToken() { return accessToken; }
}
